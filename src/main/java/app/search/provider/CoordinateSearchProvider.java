package app.search.provider;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.context.AppContext;
import app.core.GeoPoint;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.screen.NavUtils;
import d.a.a.a.search.LocationSearchListener;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.util.CoordinateParser;
import app.util.ResourcePair;
import app.util.ResourceUtils;

import java.net.URI;
import java.util.EnumSet;

/**
 * Search provider for typed coordinates: a query that reads as a coordinate is looked up with the
 * location task's radius search, and the place found there is shown as the result.
 */
public final class CoordinateSearchProvider extends AbstractSearchProvider {
    public final static URI COORDINATE_ICON = ResourceUtils.toAttributeUri("navui_coordinateRawResultIcon");
    public final static URI COORDINATE_NAME = ResourceUtils.toResourceUri("string/navui_hierarchical_search_latitude_longitude");
    public final static URI SPINNER_ICON    = ResourceUtils.toAttributeUri("navui_searchResultsItemSpinner");

    /** Distance within which a typed point is matched to the map, as the coordinate entry uses. */
    public final static float MAP_MATCH_RADIUS = 30.0f;

    public final static SearchProviderInfo PROVIDER_INFO = new SearchProviderInfo.Builder() {
        {
            icon = COORDINATE_ICON;
            name = COORDINATE_NAME;
            resultName = COORDINATE_NAME;
            capabilities = EnumSet.of(SearchMode.SEARCH_BY_QUERY, SearchMode.SEARCH_BY_AREA, SearchMode.RESULTS_VIA_ADAPTER, SearchMode.UNIFIED_SEARCH_RESULTS);
        }
    }.build();

    public CoordinateSearchProvider(final Context context, final LocationSearchListener searchListener, final AppContext app) {
        super(context, app, searchListener, LocationSearchListener.ResultKind.ADDRESS, PROVIDER_INFO);
    }

    /** Whether the text is written in one of the coordinate notations. */
    public static boolean isCoordinate(final String text) {
        return text != null && CoordinateParser.detectFormat(text) != CoordinateParser.CoordinateFormat.UNKNOWN;
    }

    @Override
    public void startSearch(final RouteRequest request, final GeoPoint contextPoint, final ResourcePair resources,
                            final SearchAdapter adapter, final ItemSelectionListener capabilities,
                            final SearchSessionListener callback) {
        super.startSearch(request, contextPoint, resources, adapter, capabilities, callback);
        // The radius search starts only once the session is stored and the loader shown, since
        // the task may answer at once.
        if (activeTask instanceof CoordinateSearch && session.locationTask != null) {
            final CoordinateSearch search = (CoordinateSearch) activeTask;
            session.locationTask.searchWithRadius(search.request.getLabel(), MAP_MATCH_RADIUS, search);
        }
    }

    @Override
    public LocationSearchTask.SearchHandle startLocationSearch(final LocationSearchListener searchListener, final RouteRequest request,
                                                              final SearchAdapter adapter, final ItemSelectionListener capabilities,
                                                              final GeoPoint contextPoint) {
        // Text that is no coordinate is left to the other providers: no search, no result row.
        if (searchListener.locationTask == null || !isCoordinate(request.getLabel())) {
            return null;
        }
        final SearchResultAdapter2 results = new SearchResultAdapter2(context, adapter,
                capabilities == null ? defaultCapabilities() : capabilities, new SearchItemPredicate(this));
        return new CoordinateSearch(request, results);
    }

    /** Ends the search for the request: the loader goes, and an empty list gets the no-results row. */
    public void finishSearch(final RouteRequest request) {
        final SearchAdapter adapter = adapters.get(request);
        if (adapter != null) {
            NavUtils.hideLoader(adapter);
            showEmptyResult(request, adapter);
        }
        cancelSearch(request);
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createLoadingModel() {
        final String message = context.getString(R.string.navui_search_loadingsearchresults);
        return createResultModel(SearchScreen.SearchResultType.LOADING, message, SPINNER_ICON);
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createNoResultsModel(final RouteRequest query, final String locationName) {
        // Only a coordinate that found nothing gets a row; other text was never searched here.
        if (!isCoordinate(query.getLabel())) {
            return null;
        }
        final String message = context.getString(R.string.navui_search_nosearchresults);
        return createResultModel(SearchScreen.SearchResultType.NONE_FOUND, message, null);
    }

    /**
     * One radius search for a typed coordinate: its handle, and the callback that puts the places
     * found into the results. Callbacks after cancel are dropped.
     */
    public final class CoordinateSearch implements LocationSearchTask.SearchHandle, LocationSearchTask.ItemCallback {
        public final RouteRequest request;
        public final SearchResultAdapter2 results;
        public boolean cancelled;

        public CoordinateSearch(final RouteRequest request, final SearchResultAdapter2 results) {
            this.request = request;
            this.results = results;
        }

        @Override
        public RouteRequest getTask() {
            return request;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        public void addResult(final PlaceResult place) {
            // The task reports a null place before telling that the text gave no point.
            if (!cancelled && place != null) {
                NavUtils.hideLoader(results.adapter);
                results.add(place);
                finishSearch(request);
            }
        }

        public void finish() {
            if (!cancelled) {
                finishSearch(request);
            }
        }

        @Override
        public void onItemFound(final String query, final PlaceResult place) {
            addResult(place);
        }

        /** The point at the typed coordinates, when the map-matched one lies too far away. */
        @Override
        public void onItemUpdated(final String query, final PlaceResult place) {
            addResult(place);
        }

        @Override
        public void onItemNotFound(final String query) {
            finish();
        }

        @Override
        public void onSearchFailed(final String query) {
            finish();
        }

        @Override
        public void onCoordinateError(final String query, final CoordinateParser.CoordinateError error) {
            finish();
        }

        @Override
        public void onCoordinateFormat(final String query, final CoordinateParser.CoordinateFormat format) {
            finish();
        }
    }
}
