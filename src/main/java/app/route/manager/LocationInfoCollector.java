/*
 * Handles one route key within a shared pending lookup. When its locations arrive, it stores them
 * under its key and decrements the lookup's pending counter. The callback whose decrement reaches
 * zero hands the whole map to the lookup's dispatcher.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.LocationInfoManagerImpl;

import java.util.ArrayList;
import java.util.List;

public final class LocationInfoCollector implements LocationInfoManager.RouteSegmentCallback {
    public final LocationInfoManagerImpl.PendingLookup collector;
    public final String routeKey;

    public LocationInfoCollector(LocationInfoManagerImpl.PendingLookup pendingLookup, String routeKey) {
        this.collector = pendingLookup;
        this.routeKey = routeKey;
    }

    @Override
    public final void onSegmentsLoaded(int status, List locations) {
        LocationInfoManagerImpl.PendingLookup pendingLookup = this.collector;
        String routeKey = this.routeKey;
        // A new ArrayList is stored, so the dispatcher's later clearing of the map's lists does
        // not empty the list passed in here.
        pendingLookup.locationsByName.put(routeKey, new ArrayList<>(locations));
        if (pendingLookup.pendingCount.decrementAndGet() == 0) {
            ((LocationInfoDispatcher) pendingLookup.handler).dispatch(pendingLookup.locationsByName);
        }
    }
}
