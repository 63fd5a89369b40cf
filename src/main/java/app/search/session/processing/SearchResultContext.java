/*
 * Bundles one search session's result holder, POI repository and request coordinate. The
 * coordinate is read once from the session at construction and is null for a query built without
 * one, such as EmptySearchQuery.
 */
package app.search.session.processing;

import app.core.GeoPoint;
import app.task.listener.SearchTaskListener;
import app.route.poi.PoiRepository;
import app.search.session.results.SearchResultHolder;

/**
 * Holds the result holder, the POI repository and the search coordinate of a session.
 */
public class SearchResultContext {
    public final GeoPoint coordinate;
    public final SearchResultHolder resultsHolder;
    public final PoiRepository placeContext;

    public SearchResultContext(SearchResultHolder searchResultsHolder, PoiRepository poiProperties, SearchTaskListener.SearchSession2 searchTask) {
        this.resultsHolder = searchResultsHolder;
        this.placeContext = poiProperties;
        this.coordinate = searchTask.getRequest().coordinate;
    }
}
