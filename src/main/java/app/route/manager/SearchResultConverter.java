/*
 * Turns a batch of POI search results into numbered route elements. It then hands them, with their
 * category and a near-destination flag, to the request's result handler.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.FuelStationWaypoint;
import app.core.Place2.PlaceCategory;
import app.core.result.PoiResult;
import app.tasks.ParkingUpdateListener;
import app.route.elements.PoiRouteElement;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * Converts search results into {@link PoiRouteElement}s and hands them to the result handler.
 */
public final class SearchResultConverter implements LocationSearchManagerInterface.ResultsListener {
    public final PoiSearchRequest searchManager;

    /**
     * Each result carries its FuelStationWaypoint as its place filter. Ids are numbered
     * from 1 in iteration order.
     */
    @Override
    public void onResults(final Collection<PoiResult> searchResults, final PlaceCategory category) {
        var request = searchManager;
        Objects.requireNonNull(request);
        // An empty result collection still reaches the handler, as an empty list.
        ArrayList poiList = new ArrayList<>();
        int id = 0;
        for (PoiResult __ : searchResults) {
            FuelStationWaypoint poi = __.getPlaceFilter();
            if (DebugFlags.DEBUG_UI) {
                poi.getName();
                __.getDistance();
            }
            // The route id comes from the request's search callback for this waypoint; ++id gives
            // the first result 1 and the third 3.
            poiList.add(new PoiRouteElement(poi, __.getDistance(), request.searchCallback.getRouteId(poi), ++id));
        }
        // The flag is true only for SEARCH_NEAR_ROUTE_DESTINATION and false for every other search
        // type.
        boolean nearDestination = request.searchParams.searchOption == LocationSearchTask.SearchType.SEARCH_NEAR_ROUTE_DESTINATION;
        ((ParkingUpdateListener)request.resultHandler).onParkingUpdate(category, poiList, nearDestination);
    }

    public SearchResultConverter(PoiSearchRequest searchManager) {
        this.searchManager = searchManager;
    }
}
