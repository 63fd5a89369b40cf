/*
 * Location for a saved favourite place, holding its optional display name and a style-coloured
 * favourite icon that is exposed through the icon-provider interface. The factory passes null as
 * the name when LocationLite has none.
 */
package app.navigation.guidance;

import com.obsatro.gplay.navapp.nds.R;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.StyleColorDrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navui.binding.StyleAttrIds;

public final class MyPlacesLocation extends GuidanceLocation implements GuidanceLocation.LocationIconProvider {

    public final StringDescriptor location;

    public final StyleColorDrawableDescriptor icon;

    public MyPlacesLocation(StringDescriptor location) {
        this.location = location;
        icon = new StyleColorDrawableDescriptor(R.attr.navui_myPlacesFavoriteIconStyle, StyleAttrIds.marginAttrs, 1, 0, 2);
    }

    @Override
    public DrawableDescriptor getIcon() {
        return icon;
    }
}
