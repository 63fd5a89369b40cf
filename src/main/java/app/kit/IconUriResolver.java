/*
 * Turns waypoints, places and categories into icon resource URIs. Resolution falls back in a
 * chain: the waypoint source from iconAssetTask, then the place display name from iconAssetTask,
 * then a fixed category icon. The category icon URI is built from the host storage type, the app
 * version and the nearest density bucket. The getIconUri methods wrap the resulting string in
 * java.net.URI and substitute the poi_998 icon when the chain yields nothing. While iconAssetTask
 * is unset, resolveWaypointIcon and resolvePlaceIcon return null.
 */
package app.kit;

import android.net.Uri;

import com.obsatro.navui.taskkit.location.IconAssetTask;

import java.net.URI;
import java.util.Locale;

import app.context.RouteTypes;
import app.core.FuelStationWaypoint;
import app.core.Place2;
import app.core.TaskContext;
import app.map.defaultmap.PoiPaymentPinResolver;
import app.screen.NavUtils;
import app.screens.ScreenCallbacks;
import app.settings.ApplicationHost;
import app.util.DebugFlags;
import app.util.ScreenDensity;

/*
 * Resolves POI icons to resource URIs.
 */
public class IconUriResolver implements ScreenCallbacks {
    public final int screenDpi;
    public final ApplicationHost applicationHost;
    public final PoiPaymentPinResolver paymentPinResolver;
    public final TaskContext taskContext;
    
    /**
     * Not set by the constructor; it must be assigned from outside before the waypoint and place
     * resolvers return anything but null.
     */
    public IconAssetTask iconAssetTask;

    public IconUriResolver(final TaskContext taskContext, final ApplicationHost applicationHost, final PoiPaymentPinResolver paymentPinResolver, int screenDpi) {
        this.taskContext = taskContext;
        this.applicationHost = applicationHost;
        this.screenDpi = screenDpi;
        this.paymentPinResolver = paymentPinResolver;
    }

    /*
      Resource type based on the application host protocol
     */
    public final RouteTypes.ResourceType resourceType() {
        // Only ASSET and FILE map to a resource type; any other value throws, and the exception
        // propagates out of buildIconUri and every caller of it. A null storage type throws
        // NullPointerException from the switch.
        switch (applicationHost.getStorageType()) {
            case ASSET: return RouteTypes.ResourceType.ASSET;
            case FILE: return RouteTypes.ResourceType.FILE;
            default:
                throw new IllegalArgumentException("Unknown protocol: " + applicationHost.getStorageType());
        }
    }

    public final String iconFileName(String iconName, boolean highRes) {
        // Compact callers pass true here, so ("poi_012", true) gives ic_map_poi_012.png and
        // ("poi_012", false) gives ic_poi_012.png.
        return (highRes ? "ic_map_" : "ic_") + iconName + ".png";
    }

    /*
      Returns the resource URI for an icon in a given <code>category</code> and with a given <code>fileName</code>
     */
    public final String buildIconUri(String category, String fileName) {
        // The density name is lowercased with Locale.ROOT, so XXHDPI always becomes xxhdpi
        // whatever the device locale.
        ScreenDensity closestDensity = ScreenDensity.nearestBucket(screenDpi, ScreenDensity.XXHDPI);
        String appVersion = applicationHost.getAppVersion();

        RouteTypes.ResourceType resourceType = resourceType();
        // Builds scheme tag, empty authority, then path version/icons-bucket/category/file, e.g.
        // version/icons-xxhdpi/poi/ic_map_poi_012.png; a null category becomes an empty segment.
        return new Uri.Builder().scheme(resourceType.tag)
            .authority("")
            .appendPath(appVersion)
            .appendPath("icons-" + closestDensity.name().toLowerCase(Locale.ROOT))
            .appendPath(category == null ? "" : category)
            .appendPath(fileName)
            .build()
            .toString();
    }

    public final String resolveWaypointIcon(FuelStationWaypoint waypoint, boolean compact) {
        if (iconAssetTask != null) {
            String waypointIcon = iconAssetTask.resolveSource(waypoint);
            // A null or empty source falls back to the place icon of the Place2 returned by
            // getTimes.
            if (NavUtils.isNullOrEmptyText(waypointIcon)) {
                waypointIcon = resolvePlaceIcon(waypoint.getTimes(), compact);
            }
            return waypointIcon;
        }
        return null;
    }

    public final String resolvePlaceIcon(Place2 place, boolean compact) {
        if (iconAssetTask != null) {
            String placeIcon = iconAssetTask.resolveDisplayName(place);
            // With no display name from the task, the fixed category icon is used instead.
            if (NavUtils.isNullOrEmptyText(placeIcon)) {
                placeIcon = resolveCategoryIcon(place.getCategory(), compact);
            }
            return placeIcon;
        }
        return null;
    }

    public final String resolveCategoryIcon(Place2.PlaceCategory placeCategory, boolean compact) {
        String poiIcon = null;
        // Only five categories map to an icon, with UNKNOWN and ADDRESS sharing one; any other
        // leaves poiIcon null, so the method returns null. A null category throws
        // NullPointerException.
        switch (placeCategory) {
            case UNKNOWN:
            case ADDRESS:
                poiIcon = "poi_998";
                break;
            case RESTAURANT:
                poiIcon = "poi_012";
                break;
            case PETROL_STATION:
                poiIcon = "poi_004";
                break;
            case GENERAL_PARKING:
                poiIcon = "poi_002";
                break;
            case CUSTOM_LOCATION:
                poiIcon = "poi_031";
                break;
            default:
                if (DebugFlags.DEBUG_ICONS) {
                    String message = "No POI icon available for this category type: " + placeCategory;
                }
                break;
        }
        return poiIcon != null ? buildIconUri("poi", iconFileName(poiIcon, compact)) : null;
    }

    public URI getIconUri(final String category, final String iconName) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        // iconName is used as the full file name; URI.create throws IllegalArgumentException if
        // the built string is not a valid URI.
        final URI uri = URI.create(buildIconUri(category, iconName));
        if (DebugFlags.DEBUG_LIST) {
            String message = "getIconUri(" + category + ", " + iconName + ") = " + uri;
        }
        return uri;
    }

    public URI getIconUriForPoi(final FuelStationWaypoint waypoint, boolean compact) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "getIconUriForPoi(" + waypoint + ", " + compact + ")";
        }
        URI uri = toUri(resolveWaypointIcon(waypoint, compact));
        if (DebugFlags.DEBUG_LIST) {
            String message = "getIconUriForPoi(" + waypoint + ", " + compact + ") = " + uri;
        }

        // With nothing resolved, the poi_998 icon is used, so the result is non-null unless URI
        // building throws.
        if(uri == null) {
            uri = getIconUri("poi", iconFileName("poi_998", compact));
        }

        return uri;
    }

    public URI getIconUriForPoiCategory(Place2 place, boolean compact) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "getIconUriForPoiCategory(" + place + ", " + compact + ")";
        }
        URI uri = toUri(resolvePlaceIcon(place, compact));
        if (DebugFlags.DEBUG_LIST) {
            String message = "getIconUriForPoiCategory(" + place + ", " + compact + ") = " + uri;
        }

        if(uri == null) {
            uri = getIconUri("poi", iconFileName("poi_998", compact));
        }
        return uri;
    }

    /**
     * Null-tolerant wrapper so the resolver chain can report "no icon" without an exception.
     */
    public final URI toUri(String iconUri) {
        if(iconUri == null) {
            return null;
        }
        return URI.create(iconUri);
    }
}
