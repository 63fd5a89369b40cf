package search.session;

import app.core.FuelStationWaypoint;
import app.search.model2.PoiSearchResult;

import m0.a.g0.g;

/**
 * Takes the POI out of a search result so profile requests can be made for it.
 */
enum PoiExtractor implements g<PoiSearchResult, FuelStationWaypoint> {
    INSTANCE;

    @Override
    public final FuelStationWaypoint h(final PoiSearchResult result) {
        return result.poi;
    }
}
