/*
 * Base type for places that guidance can show, with optional icon and URI capabilities as separate
 * interfaces. GuidanceLocationFactory turns a search LocationLite into the matching subclass
 * according to its type. It wraps each present text field in a static string descriptor and passes
 * null for absent ones. getCompassPoint splits coordinates into a magnitude and a themed
 * compass-point label.
 */
package app.navigation.guidance;

import com.obsatro.gplay.navapp.nds.R;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.search3.LocationLite;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.ui.descriptor.string.ThemeStringDescriptor;

import java.net.URI;

public abstract class GuidanceLocation {

    public GuidanceLocation() {}

    /**
     * Takes Kotlin's DefaultConstructorMarker, ignores it and otherwise behaves like the
     * no-argument constructor.
     */
    public GuidanceLocation(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

    /**
     * Implemented by locations that show an icon, such as CoordinateLocation and MyPlacesLocation.
     */
    public interface LocationIconProvider {
        DrawableDescriptor getIcon();
    }

    public interface UriProvider {
        URI getUri();
    }

    public static final class GuidanceLocationFactory {
        /**
         * Rejects a null LocationLite; a null type makes the enum switch throw
         * NullPointerException.
         */
        public static final GuidanceLocation create(final LocationLite locationLite) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(locationLite, "locationLite");
            GuidanceLocation guidanceRoutingLocation;
            switch (locationLite.type) {
                // HOME, WORK and UNKNOWN build items that take no data from locationLite.
                case HOME:
                    guidanceRoutingLocation = new HomePlaceItem();
                    break;
                case WORK:
                    guidanceRoutingLocation = new WorkPlaceItem();
                    break;
                case FAVORITE:
                    String name = locationLite.name;
                    // A missing favourite name becomes a null descriptor, not an empty string.
                    guidanceRoutingLocation = new MyPlacesLocation(name != null ? new StaticStringDescriptor(name) : null);
                    break;
                case POI:
                    name = locationLite.name;
                    StringDescriptor startLocation;
                    if (name != null) {
                        startLocation = new StaticStringDescriptor(name);
                    } else {
                        startLocation = null;
                    }

                    String text = locationLite.addressLine1;
                    StringDescriptor endLocation;
                    if (text != null) {
                        endLocation = new StaticStringDescriptor(text);
                    } else {
                        endLocation = null;
                    }

                    text = locationLite.addressLine2;
                    StringDescriptor waypoint;
                    if (text != null) {
                        waypoint = new StaticStringDescriptor(text);
                    } else {
                        waypoint = null;
                    }

                    // The icon set id is parsed as a URI, and URI.create throws
                    // IllegalArgumentException for text that is not a valid URI, so a bad id makes
                    // the whole call fail.
                    text = locationLite.poiIconSetId;
                    URI poiIconSetUri;
                    if (text != null) {
                        poiIconSetUri = URI.create(text);
                    } else {
                        poiIconSetUri = null;
                    }

                    // Name, first address line, second address line and icon set go to
                    // ResourceRoute in that order, and any of them may be null.
                    guidanceRoutingLocation = new ResourceRoute(startLocation, endLocation, waypoint, poiIconSetUri);
                    break;
                case RECENT_DESTINATION_POI:
                    name = locationLite.name;
                    guidanceRoutingLocation = new CoordinateSearchIconItem(name != null ? new StaticStringDescriptor(name) : null);
                    break;
                case ADDRESS:
                    String addrLine1 = locationLite.addressLine1;
                    StaticStringDescriptor firstLine;
                    if (addrLine1 != null) {
                        firstLine = new StaticStringDescriptor(addrLine1);
                    } else {
                        firstLine = null;
                    }

                    addrLine1 = locationLite.addressLine2;
                    StaticStringDescriptor secondLine;
                    if (addrLine1 != null) {
                        secondLine = new StaticStringDescriptor(addrLine1);
                    } else {
                        secondLine = null;
                    }

                    guidanceRoutingLocation = new CoordinateSearchItem(firstLine, secondLine);
                    break;
                case COORDINATE:
                    // Stores the magnitudes and moves each sign into its compass point: latitude
                    // -33 and longitude 151 become 33 south and 151 east.
                    guidanceRoutingLocation = new CoordinateLocation(Math.abs(locationLite.latitude), getCompassPoint(true, locationLite.latitude), Math.abs(locationLite.longitude), getCompassPoint(false, locationLite.longitude));
                    break;
                case UNKNOWN:
                    guidanceRoutingLocation = new DefaultPlaceItem();
                    break;
                default:
                    // Reached only for a type not listed above.
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            return guidanceRoutingLocation;
        }

        /**
         * Zero counts as non-negative, so 0 gives north or east; the result is a theme-attribute
         * string that is resolved against the current theme.
         */
        public static final StringDescriptor getCompassPoint(boolean isLatitude, int value) {
            int compassPointAttr;
            if (isLatitude) {
                compassPointAttr = value >= 0 ? R.attr.navui_north : R.attr.navui_south;
            } else {
                compassPointAttr = value >= 0 ? R.attr.navui_east : R.attr.navui_west;
            }
            return new ThemeStringDescriptor(compassPointAttr);
        }
    }
}
