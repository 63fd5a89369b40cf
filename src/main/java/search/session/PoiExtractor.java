/*
 * Rx mapping step that takes each POI search result to the waypoint from getPlaceFilter, feeding
 * the detail lookup.
 */
package search.session;

import app.core.FuelStationWaypoint;
import app.search.model2.PoiSearchResult;

import io.reactivex.functions.Function;

enum PoiExtractor implements Function<PoiSearchResult, FuelStationWaypoint> {
    INSTANCE;

    @Override
    public final FuelStationWaypoint apply(final PoiSearchResult result) {
        return result.getPlaceFilter();
    }
}
