/*
 * Searches POI sub-categories by overriding startLocationSearch. Instead of taking the inherited
 * path, it wraps the screen's adapter in a SearchResultAdapter2, registers that wrapper as the
 * only handler for NamedDestination results, and asks the listener's location task to search with
 * this registry. The returned handle just holds the hint, and its cancel does nothing. Results may
 * only be shown into an empty adapter, and the loading and no-results rows use POI category
 * wording.
 */
package app.search.provider;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.core.GeoPoint;
import app.core.result.NamedDestination;
import app.core.result.RouteRequest;
import app.context.AppContext;
import d.a.a.a.search.LocationSearchListener;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchSession2.SearchMode;
import app.util.ResourceUtils;

import java.net.URI;
import java.util.EnumSet;

/**
 * Search provider for POI sub-category searches.
 */
public class TomTomPlacesSearchProvider extends AbstractSearchProvider {
    public static final URI ICON_URI = ResourceUtils.toAttributeUri("navui_searchProviderIcon_poi");

    public static final URI TOMTOM_PLACES_NAME_URI = ResourceUtils.toResourceUri("string/navui_address_search_provider_tomtom_places");

    public static final URI POI_NAME_URI = ResourceUtils.toResourceUri("string/navui_address_search_provider_poi");

    public static final URI SPINNER_URI = ResourceUtils.toAttributeUri("navui_searchResultsItemSpinner");

    public static final SearchProviderInfo DESCRIPTOR;

    static {

        SearchProviderInfo.Builder builder = new SearchProviderInfo.Builder();

        builder.icon = ICON_URI;
        builder.name = TOMTOM_PLACES_NAME_URI;
        builder.resultName = POI_NAME_URI;
        // Declares query search, POI sub-category search and adapter-delivered results as this
        // provider's modes.
        builder.capabilities = EnumSet.of(
                SearchMode.SEARCH_BY_QUERY,
                SearchMode.SEARCH_POI_SUB_CATEGORIES,
                SearchMode.RESULTS_VIA_ADAPTER);

        DESCRIPTOR = builder.build();
    }

    public TomTomPlacesSearchProvider(Context context, LocationSearchListener locationListener, AppContext appCtx) {
        super(context, appCtx, locationListener, LocationSearchListener.ResultKind.POI, DESCRIPTOR);
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createLoadingModel() {
        final String message = context.getString(R.string.navui_search_loadingpoiresults);
        return createResultModel(SearchScreen.SearchResultType.LOADING, message, SPINNER_URI);
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createNoResultsModel(RouteRequest original, String copyright) {
        return createResultModel(SearchScreen.SearchResultType.NONE_FOUND,
                context.getString(R.string.navui_search_nopoicategoryresults),
                null);
    }

    @Override
    public LocationSearchTask.SearchHandle startLocationSearch(LocationSearchListener listener, RouteRequest hint, SearchAdapter adapter,
            ItemSelectionListener forItem, GeoPoint position) {
        // The handle is made before the search starts, and it only returns the hint from getTask.
        LocationSearchTask.SearchHandle ret = new SearchTaskHandle(hint);
        // When no selection listener is given, defaultCapabilities() fills its place;
        // ProviderFilterPredicate is built around this provider.
        SearchResultAdapter2 namedDestinations = new SearchResultAdapter2(context, adapter,
                forItem == null ? defaultCapabilities() : forItem,
                new ProviderFilterPredicate(this));
        LocationSearchTask.ProviderRegistry providers = new LocationSearchTask.ProviderRegistry();
        // NamedDestination is the only result class mapped, so this search is handled only through
        // that wrapper.
        providers.providers.put(NamedDestination.class, namedDestinations);

        // listener must not be null, since its locationTask field is read directly; this provider
        // is passed in as the third argument.
        listener.locationTask.searchWithProviders(hint, providers, this);
        return ret;
    }

    @Override
    public boolean canShowResults(SearchAdapter adapter) {
        // True only when the adapter holds no rows at all.
        return adapter.size() == 0;
    }

    /**
     * Handle returned by startLocationSearch; it holds the request, and calling cancel has no
     * effect.
     */
    public static final class SearchTaskHandle implements LocationSearchTask.SearchHandle {
        public final RouteRequest hint;

        public SearchTaskHandle(RouteRequest hint) {
            this.hint = hint;
        }

        @Override
        public RouteRequest getTask() {
            return hint;
        }

        @Override
        public void cancel() {
            // Nothing to cancel here.
        }

    }
}
