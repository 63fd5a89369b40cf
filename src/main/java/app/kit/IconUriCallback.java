package app.kit;

import app.context.RouteTypes;
import app.core.FuelStationWaypoint;
import app.util.DebugFlags;
import com.obsatro.navui.taskkit.location.IconAssetTask;

import java.net.URI;

/**
 * Hands the URI of an asynchronously loaded POI icon (or the fallback URI the loader was given)
 * to a URI callback.
 */
public final class IconUriCallback implements IconAssetTask.IconListener {
    public final RouteTypes.UriCallback uriCallback;
    public final FuelStationWaypoint waypoint;
    public final boolean compact;

    public IconUriCallback(RouteTypes.UriCallback uriCallback, FuelStationWaypoint waypoint, boolean compact) {
        this.uriCallback = uriCallback;
        this.waypoint = waypoint;
        this.compact = compact;
    }

    @Override
    public void onIconLoaded(String iconUri) {
        final URI uri = URI.create(iconUri);
        if (DebugFlags.DEBUG_LIST) {
            String message = "getIconUriForPoiIfExistsOrDefaultIconUri(" + waypoint + ", " + compact + ") = " + uri;
        }
        uriCallback.onUriResolved(uri);
    }
}
