/*
 * Describes a coordinate search result as a guidance location with two optional text lines and a
 * fixed themed icon. Both constructors pass null to the superclass and resolve the icon from the
 * same theme attribute, and the no-argument form leaves both texts null. getIcon hands that icon
 * to callers that ask through the LocationIconProvider interface.
 */
package app.navigation.guidance;

import com.obsatro.gplay.navapp.nds.R;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

public final class CoordinateSearchItem extends GuidanceLocation implements GuidanceLocation.LocationIconProvider {

    public final ThemeDrawableDescriptor icon;

    public final StringDescriptor firstText;

    public final StringDescriptor secondText;

    public CoordinateSearchItem(StringDescriptor firstText, StringDescriptor secondText) {
        super(null);
        this.firstText = firstText;
        this.secondText = secondText;
        this.icon = new ThemeDrawableDescriptor(R.attr.navui_coordinateSearchMapMatchedResultIcon);
    }

    public CoordinateSearchItem() {
        super(null);
        this.firstText = null;
        this.secondText = null;
        this.icon = new ThemeDrawableDescriptor(R.attr.navui_coordinateSearchMapMatchedResultIcon);
    }


    @Override
    public DrawableDescriptor getIcon() {
        return icon;
    }
}
