/*
 * A work place entry whose label is a theme-attribute string set at construction and whose icon is
 * a style-based drawable descriptor.
 */
package app.navigation.guidance;

import com.obsatro.gplay.navapp.nds.R;

import app.navui.binding.StyleAttrIds;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.StyleColorDrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.ui.descriptor.string.ThemeStringDescriptor;

public final class WorkPlaceItem extends GuidanceLocation implements GuidanceLocation.LocationIconProvider {

    public final StringDescriptor workLocation = new ThemeStringDescriptor(R.attr.navui_work_location);

    public WorkPlaceItem() {
        super(null);
    }

    @Override
    public DrawableDescriptor getIcon() {
        // A new descriptor is created on each call, so callers get distinct but equally configured
        // instances rather than one shared one.
        int[] attrs = StyleAttrIds.marginAttrs;
        return new StyleColorDrawableDescriptor(
                R.attr.navui_myPlacesWorkIconStyle, attrs, 1, 0, 2);
    }
}
