/*
 * A home place entry whose icon is a style-based drawable descriptor and whose label comes from a
 * theme attribute, both created once in the constructor.
 */
package app.navigation.guidance;

import com.obsatro.gplay.navapp.nds.R;

import app.navui.binding.StyleAttrIds;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.StyleColorDrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.ui.descriptor.string.ThemeStringDescriptor;

public final class HomePlaceItem extends GuidanceLocation implements GuidanceLocation.LocationIconProvider {

    public final DrawableDescriptor homeIcon;

    public final StringDescriptor homeLabel;

    public HomePlaceItem() {
        super(null);
        int[] attrs = StyleAttrIds.marginAttrs;
        // Because the icon is built here rather than inside getIcon, every getIcon call returns
        // this same instance.
        homeIcon = new StyleColorDrawableDescriptor(
                R.attr.navui_myPlacesHomeIconStyle, attrs, 1, 0, 2);
        homeLabel = new ThemeStringDescriptor(R.attr.navui_home_location);
    }

    @Override
    public DrawableDescriptor getIcon() {
        return homeIcon;
    }
}
