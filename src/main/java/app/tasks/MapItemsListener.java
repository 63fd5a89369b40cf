/*
 * Turns a loaded batch of route segments into one location for a map error listener. The listener
 * gets a copy of the first item, or null when the list is empty, and the call is posted on the
 * resolver's settings queue.
 */
package app.tasks;

import app.core.Location2;
import app.mapview.MapViewComponent;
import app.screen.NavUtils;
import app.route.manager.LocationInfoManager;

import java.util.List;

public final class MapItemsListener implements LocationInfoManager.RouteSegmentCallback {
    public final RouteListenerManager resolver;
    public final MapViewComponent.ListenerSet.ErrorListener callback;

    public MapItemsListener(RouteListenerManager resolver, MapViewComponent.ListenerSet.ErrorListener callback) {
        this.resolver = resolver;
        this.callback = callback;
    }

    @Override
    public final void onSegmentsLoaded(int requestId, List items) {
        RouteListenerManager manager = this.resolver;
        MapViewComponent.ListenerSet.ErrorListener callback = this.callback;
        // Only the first element is used, and it must be a Location2 or the cast fails; an empty
        // list yields null instead of an index error.
        Location2 location = NavUtils.isEmptyCollection(items) ? null : ((Location2) items.get(0)).copy();
        // The manager is passed as the token, the same token TaskContext.onShutdown hands to
        // clearToken on these settings.
        manager.settings.postToToken(() -> callback.onError(location), manager);
    }
}
