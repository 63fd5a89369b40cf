/*
 * Feeds batches of PointTag entries from the route manager into the paged search flow:
 * onPointsLoaded passes each batch to the paged base class, which relies on convertPage to publish
 * it as place results.
 */
package search.session;

import app.core.GeoPoint;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.poi.detail.SigLocation.PointTag;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.LocationInfoManager;
import app.search.model2.AddressSearchResult;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLocalSearchSession extends PagedSearchSession<PointTag> implements LocationInfoManager.RouteSegmentListener {
    public AbstractLocalSearchSession(RouteRequest query, GeoPoint origin, LocationInfoManager routeRequestHandler, SearchManager dataStore, LocationSearchManagerInterface.SearchListener listener) {
        super(query, origin, routeRequestHandler, dataStore, listener);
    }

    @Override
    public void onPointsLoaded(int searchId, List<PointTag> results) {
        onPageResults(results);
    }

    @Override
    public int convertPage(List<PointTag> results) {
        ArrayList<PlaceResult> entries = new ArrayList<>(results.size());
        for (PointTag result : results) {
            entries.add(new AddressSearchResult(result.location, "", result.index, PlaceResult.Connectivity.ONBOARD));
        }
        addResults(entries);
        return entries.size();
    }
}
