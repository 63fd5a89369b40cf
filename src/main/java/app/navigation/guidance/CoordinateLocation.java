/*
 * Holds a coordinate destination as two unsigned magnitudes, each paired with a compass-point
 * label, plus a themed icon returned through the icon-provider interface. GuidanceLocationFactory
 * builds it from the absolute latitude and longitude and picks north/south or east/west from each
 * sign, so the int fields never carry the sign themselves.
 */
package app.navigation.guidance;

import com.obsatro.gplay.navapp.nds.R;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

public final class CoordinateLocation extends GuidanceLocation implements GuidanceLocation.LocationIconProvider {
    public final int latitude;

    public final StringDescriptor latitudeCompassPoint;

    public final int longitude;

    public final StringDescriptor longitudeCompassPoint;

    public final DrawableDescriptor icon;

    public CoordinateLocation(int latitude, StringDescriptor latitudeCompassPoint, int longitude, StringDescriptor longitudeCompassPoint) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(latitudeCompassPoint, "latitudeCompassPoint");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(longitudeCompassPoint, "longitudeCompassPoint");
        this.latitude = latitude;
        this.latitudeCompassPoint = latitudeCompassPoint;
        this.longitude = longitude;
        this.longitudeCompassPoint = longitudeCompassPoint;
        // The icon is given as a theme attribute rather than a fixed drawable, so the image
        // depends on the theme it is resolved against.
        icon = new ThemeDrawableDescriptor(R.attr.navui_coordinateRawResultIcon);
    }

    @Override
    public DrawableDescriptor getIcon() {
        return icon;
    }
}
