package app.route.manager;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.FuelStationWaypoint;
import app.core.Place2.PlaceCategory;
import app.core.search.Location;
import app.tasks.ParkingUpdateListener;
import app.route.elements.PoiRouteElement;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * Converts search results into {@link PoiRouteElement}s and hands them to the result handler.
 */
public final class SearchResultConverter implements RouteSearchManager.SearchResultsCallback {
    public final PoiSearchRequest searchManager;

    /**
     * Each result must carry a FuelStationWaypoint as its place filter value. Ids are numbered
     * from 1 in iteration order.
     */
    @Override
    public void handleSearchResults(final Collection searchResults, final PlaceCategory category) {
        var request = searchManager;
        Objects.requireNonNull(request);
        ArrayList poiList = new ArrayList<>();
        int id = 0;
        for (Location __ : (Collection<Location>) searchResults) {
            FuelStationWaypoint poi = (FuelStationWaypoint) __.getPlaceFilter().getValue();
            // These calls only read values; their results are discarded.
            if (DebugFlags.DEBUG_UI) {
                poi.getName();
                __.getDistance();
            }
            poiList.add(new PoiRouteElement(poi, __.getDistance(), request.searchCallback.getRouteId(poi), ++id));
        }
        // Tells the handler whether the search was near the route destination rather than along
        // the route.
        boolean nearDestination = request.searchParams.searchType == LocationSearchTask.SearchType.SEARCH_NEAR_ROUTE_DESTINATION;
        ((ParkingUpdateListener)request.resultHandler).onParkingUpdate(category, poiList, nearDestination);
    }

    public SearchResultConverter(PoiSearchRequest searchManager) {
        this.searchManager = searchManager;
    }
}
