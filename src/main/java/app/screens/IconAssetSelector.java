/*
 * Picks the icon variant that best fits the screen density and the icon's use, map or list. The
 * constructor fixes a target density and a target size of 32 for map icons or 64 for list icons.
 * select passes both targets to app.util.IconAssetSelector.selectBestIcons and takes the first
 * result.
 */
package app.screens;

import com.obsatro.navui.taskkit.location.IconAssetTask;

import app.util.ScreenDensity;

import java.util.List;

/**
 * The Class IconAssetSelector.
 */
public class IconAssetSelector implements IconAssetTask.IconInfoSelector
{

    public final IconAssetTask.IconDensity density;

    public final int iconSize;

    /**
     * Instantiates a new icon asset selector.
     *
     * @param screenDensity
     *        the screen density.
     * @param forMap
     *        set to true for map icons and to false for list icons.
     */
    public IconAssetSelector( final ScreenDensity screenDensity, final boolean forMap )
    {
        // Density ordinals 0 to 4 map to LDPI through XXHDPI; any higher ordinal falls through to
        // XXXHDPI.
        switch ( screenDensity.ordinal() )
        {
            case 0:
                this.density = IconAssetTask.IconDensity.LDPI;
                break;
            case 1:
                this.density = IconAssetTask.IconDensity.MDPI;
                break;
            case 2:
                this.density = IconAssetTask.IconDensity.HDPI;
                break;
            case 3:
                this.density = IconAssetTask.IconDensity.XHDPI;
                break;
            case 4:
                this.density = IconAssetTask.IconDensity.XXHDPI;
                break;
            default:
                this.density = IconAssetTask.IconDensity.XXXHDPI;
                break;
        }
        if ( forMap )
        {
            IconAssetTask.DisplayFlag requiredFlag = IconAssetTask.DisplayFlag.MAP;
            final int dimension = 32;
            this.iconSize = dimension;
        }
        else
        {
            IconAssetTask.DisplayFlag requiredFlag = IconAssetTask.DisplayFlag.LIST;
            final int dimension = 64;
            this.iconSize = dimension;
        }
    }

    @Override
    public IconAssetTask.IconInfo2 select( final List<IconAssetTask.IconInfo2> icons )
    {
        List<IconAssetTask.IconInfo2> bestIcons;
        bestIcons = app.util.IconAssetSelector.selectBestIcons( icons, this.density, this.iconSize );
        // Returns null when no candidate fits, so callers must handle a null icon.
        if ( bestIcons.isEmpty() )
        {
            return null;
        }
        return bestIcons.get( 0 );
    }

}
