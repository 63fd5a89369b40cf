/*
 * Search session that asks the data store for track segment waypoints and returns them as onboard
 * address results in one batch.
 */
package search.session;

import app.core.Location2;
import app.core.result.RouteRequest;
import app.core.result.PlaceResult;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.LocationInfoManager;
import app.search.model2.AddressSearchResult;

import java.util.ArrayList;
import java.util.List;

public class OnboardSearch extends AbstractSearchSession implements
        LocationInfoManager.RouteSegmentCallback {

    public final Location2 origin;

    public OnboardSearch(RouteRequest query, Location2 origin,
                         LocationInfoManager dataStore,
                         SearchManager searchManager,
                         LocationSearchManagerInterface.SearchListener listener) {
        super(query, dataStore, searchManager, listener);
        this.origin = origin;
    }

    @Override
    public void onSegmentsLoaded(int segmentNumber, List<Location2> segmentWaypoints) {
        // Each waypoint becomes an address result with an empty label and ONBOARD connectivity; an
        // empty segment yields an empty batch.
        final List<PlaceResult> result = new ArrayList<>(segmentWaypoints.size());
        for (final Location2 location : segmentWaypoints) {
            result.add(new AddressSearchResult(location, "",
                    -1, PlaceResult.Connectivity.ONBOARD));
        }

        // Delivery comes before finishSearch, so the listener gets the batch before the session
        // ends.
        addResults(result);
        finishSearch();
    }

    @Override
    public void onResumed() {
        // Resuming requests the track for the query label and origin id, with this session as the
        // segment callback.
        dataStore.updateTrack(query.getLabel(), origin.getId(), this, 0);
    }
}
