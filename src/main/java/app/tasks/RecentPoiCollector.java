/*
 * Collects recent-location matches for a query. For each loaded location whose name equals the
 * query text, it appends a new PendingLocationRequest of the owning LocationStorageTaskImpl to the
 * shared results list, tagged with "/Recent/" and carrying the progress callback.
 */
package app.tasks;

import app.core.Location2;
import app.route.manager.LocationInfoManager;

import java.util.List;

public final class RecentPoiCollector implements LocationInfoManager.RouteSegmentCallback {
    public final LocationStorageTaskImpl owner;
    public final LocationInfoManager.RouteProgressListener callback;
    public final List results;
    public final String name;

    public RecentPoiCollector(final LocationStorageTaskImpl owner, final String name, final List results, final LocationInfoManager.RouteProgressListener callback) {
        this.owner = owner;
        this.name = name;
        this.results = results;
        this.callback = callback;
    }

    @Override
    public final void onSegmentsLoaded(final int i, final List list) {
        LocationStorageTaskImpl storage = owner;
        final String queryText = name;
        final List finalResults = results;
        final LocationInfoManager.RouteProgressListener callback = this.callback;

        for (final Location2 location : (List<Location2>) list) {
            // A location with an empty name never matches, so an empty query text adds nothing. A
            // location with a null name would throw.
            if (!location.getName().isEmpty() && location.getName().equals(queryText)) {
                finalResults.add(storage.new PendingLocationRequest(location, queryText, "/Recent/", null, false, callback));
            }
        }
    }
}
