/*
 * Runs a free-text place search and hands the position of the first result that has one to a
 * geocode callback, as a one-element list. search builds a query with fixed search types and a
 * limit of five, resets resultFound, starts the search and keeps its handle. The shared
 * searchCallback then gets batches, a final status and errors. resultFound and searchHandle link
 * the two sides: once a result with a position is delivered, the flag stops further deliveries and
 * the handle is cancelled. Empty results, results without positions and engine errors become
 * ClosestQueryException through the error handler.
 */
package app.locationsearch;

import com.obsatro.navui.taskkit.location.GeoCoderTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.context.AppContext;
import app.core.result.RouteRequest;
import app.core.result.PlaceResult;
import app.intent.error.ErrorHandler;
import app.parse.ClosestQueryException;
import app.intent.parse.ParseOutcome;
import app.intent.parse.geo.QueryText;
import app.search.model2.SearchQuery2.SearchQueryBuilder;
import app.screen.NavUtils;
import app.util.DebugFlags;
import app.support.Log2;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

public final class FreeTextLocationSearchController implements LocationSearchController {
    /**
     * Search types used for every query: addresses, cities, whole map, POIs, POI suggestions and
     * postcodes.
     */
    public static final EnumSet<LocationSearchTask.SearchType> SEARCH_TYPES;
    /**
     * True once a position has been delivered for the current search. search resets it;
     * onBatchResults sets it and onStatus reads it to decide whether to report a failure.
     */
    public boolean resultFound;
    /**
     * Handle of the most recently started search. It is cancelled after the first delivery and
     * again in execute, and it is never cleared.
     */
    public LocationSearchTask.SearchHandle searchHandle;
    public final AppContext appContext;
    public final GeoCoderTask.GeocodeCallback locationListener;
    public final ErrorHandler dataErrorHandler;
    public final Lazy searchTaskProvider;
    /**
     * One listener serves every search started by this instance, so all of them share resultFound
     * and searchHandle.
     */
    public final LocationSearchTask.BatchSearchListener searchCallback;

    static {
        EnumSet<LocationSearchTask.SearchType> set = EnumSet.of(LocationSearchTask.SearchType.SEARCH_ADDRESSES, LocationSearchTask.SearchType.SEARCH_CITIES, LocationSearchTask.SearchType.SEARCH_WHOLE_MAP, LocationSearchTask.SearchType.SEARCH_POIS, LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS, LocationSearchTask.SearchType.SEARCH_POST_CODES);
        Intrinsics.checkNotNullExpressionValue(set, "EnumSet.of(\n            …RCH_POST_CODES,\n        )");
        SEARCH_TYPES = set;
    }

    public FreeTextLocationSearchController(AppContext appContext, GeoCoderTask.GeocodeCallback geocodeCallback, ErrorHandler errorHandler) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(geocodeCallback, "locationListener");
        Intrinsics.checkNotNullParameter(errorHandler, "dataErrorHandler");
        this.appContext = appContext;
        this.locationListener = geocodeCallback;
        this.dataErrorHandler = errorHandler;
        // Local provider that fetches the location search task from app storage through the
        // enclosing instance's appContext; it runs at most once, through the lazy holder.
        final class LocationSearchTaskProvider extends Lambda implements Function0 {
            @Override // kotlin.jvm.functions.Function0
            public LocationSearchTask invoke() {
                return FreeTextLocationSearchController.this.appContext.getStorage().getTask(LocationSearchTask.class);
            }

            public LocationSearchTaskProvider() {
                super(0);
            }
        }
        this.searchTaskProvider = NavUtils.lazyNone(new LocationSearchTaskProvider());
        this.searchCallback = new LocationSearchTask.BatchSearchListener() {
            @Override // com.obsatro.navui.taskkit.search.LocationSearchTask.BatchSearchListener
            public void onMatch(RouteRequest query, LocationSearchTask.MatchResult type, String text, PlaceResult result) {
                Intrinsics.checkNotNullParameter(query, "query");
                Intrinsics.checkNotNullParameter(type, "type");
                if (DebugFlags.LOG_VERBOSE) {
                    String message = "onSearchInformation:: query " + query + " type " + type + " string " + text + " result " + result;
                }
            }

            @Override // com.obsatro.navui.taskkit.search.LocationSearchTask.BatchSearchListener
            public void onBatchResults(RouteRequest query, List<PlaceResult> results) {
                if (DebugFlags.LOG_VERBOSE) {
                    String message = "onNewResults:: query " + query + ", results " + results;
                }
                // A null batch is skipped and a later batch can still deliver.
                if (results != null) {
                    FreeTextLocationSearchController controller = FreeTextLocationSearchController.this;
                    // After a delivery, every later batch is ignored. Example: the batch [A
                    // without position, B with position, C with position] delivers only B's
                    // position.
                    if (!controller.resultFound) {
                        // only the first result that carries a location is passed on
                        PlaceResult found = null;
                        Iterator<PlaceResult> iterator = results.iterator();
                        while (iterator.hasNext()) {
                            PlaceResult candidate = iterator.next();
                            if (candidate.getPositionSource() != null) {
                                found = candidate;
                                break;
                            }
                        }
                        if (found != null) {
                            // The flag is set before the listener and the cancel run, so a batch
                            // that arrives afterwards finds it true and is dropped.
                            controller.resultFound = true;
                            controller.locationListener.onResults(kotlin.collections.CollectionsKt.listOf(found.getPositionSource()));
                            LocationSearchTask.SearchHandle handle = controller.searchHandle;
                            if (handle != null) {
                                // Asks the engine to stop this query; resultFound still guards any
                                // batch that comes after the cancel.
                                handle.cancel();
                            }
                        }
                    }
                }
            }

            @Override // com.obsatro.navui.taskkit.search.LocationSearchTask.BatchSearchListener
            public void onStatus(RouteRequest query, int totalResults, LocationSearchTask.SearchStatus code) {
                if (DebugFlags.LOG_VERBOSE) {
                    String message = "onSearchComplete:: query " + query + " totalResults " + totalResults + " code " + code;
                }
                // With zero results only this error is sent, even though resultFound is still false.
                if (totalResults < 1) {
                    // Example: totalResults 0 gives "Search engine found only 0 results" with the
                    // query label, or an empty label if the query is null.
                    reportError(FreeTextLocationSearchController.this, Log2.concat("Search engine found only ", totalResults, " results"), query != null ? query.getLabel() : null);
                    return;
                }
                FreeTextLocationSearchController controller = FreeTextLocationSearchController.this;
                if (!controller.resultFound) {
                    // Example: 3 results, none with a position, so resultFound stayed false and an
                    // error is sent. If a position was delivered, nothing is reported.
                    reportError(controller, Log2.concat("Non of found ", totalResults, " results has a valid location"), query != null ? query.getLabel() : null);
                }
            }

            @Override // com.obsatro.navui.taskkit.search.LocationSearchTask.BatchSearchListener
            public void onError(RouteRequest query, LocationSearchTask.SearchError searchError) {
                if (DebugFlags.LOG_VERBOSE) {
                    String message = "onSearchError:: query " + query + ", searchError " + searchError;
                }
                // resultFound is not checked here, so an engine error still reaches the handler
                // even after a position was delivered.
                reportError(FreeTextLocationSearchController.this, "Search engine error", query != null ? query.getLabel() : null);
            }
        };
    }

    public static final void reportError(FreeTextLocationSearchController controller, String debugMessage, String query) {
        // Wraps the message and the query label in a ClosestQueryException; a null label becomes
        // an empty string.
        controller.dataErrorHandler.onError(new ClosestQueryException(debugMessage, query == null ? "" : query));
    }

    @Override // app.locationsearch.LocationSearchController
    public void search(ParseOutcome parseOutcome) {
        Intrinsics.checkNotNullParameter(parseOutcome, "data");
        if (!(parseOutcome instanceof QueryText)) {
            // Only QueryText outcomes are accepted; coordinates belong to the coordinate
            // controller.
            throw new IllegalArgumentException("FreeTextLocationSearchController can operate only on TextLocationData".toString());
        }
        String searchText = ((QueryText) parseOutcome).text;
        Intrinsics.checkNotNullExpressionValue(searchText, "data.textLocation");
        LocationSearchTask locationSearchTask = locationSearchTask();
        Intrinsics.checkNotNullExpressionValue(locationSearchTask, "locationSearchTask");
        SearchQueryBuilder builder = (SearchQueryBuilder) locationSearchTask.newSearchBuilder();
        builder.searchString = searchText;
        builder.searchTypes = SEARCH_TYPES;
        // The engine is asked for at most five results per query.
        builder.maxResults = 5;
        RouteRequest query = builder.build();
        // The reset happens before the search starts, so callbacks for this query begin from
        // "nothing delivered".
        this.resultFound = false;
        // The handle is stored so a later delivery or execute can cancel this search.
        this.searchHandle = locationSearchTask().searchAround(query, this.searchCallback);
    }

    @Override // app.util.Action
    public void execute() {
        // Cancels any search still running before the task's own execute runs.
        LocationSearchTask.SearchHandle searchHandle = this.searchHandle;
        if (searchHandle != null) {
            searchHandle.cancel();
        }
        locationSearchTask().execute();
    }

    /**
     * Returns the lazily created task; the first call triggers the provider, and later calls
     * return the same instance.
     */
    public final LocationSearchTask locationSearchTask() {
        return (LocationSearchTask) this.searchTaskProvider.getValue();
    }
}
