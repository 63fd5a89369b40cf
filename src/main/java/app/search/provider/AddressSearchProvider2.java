/*
 * Runs a POI search with address and city search types stripped out, by passing a changed copy of
 * the request to the inherited search. When the request asks for neither POI type, nothing is
 * searched and the listener is simply told the session started. The static descriptor is built
 * once at class load. The loading and no-results rows use POI wording, and results may only be
 * shown into an adapter that is still empty.
 */
package app.search.provider;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.core.GeoPoint;
import app.core.Place2;
import app.core.result.RouteRequest;
import app.context.AppContext;
import d.a.a.a.search.LocationSearchListener;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchSession2.SearchMode;
import app.search.adapter.SearchSession2.SearchSessionListener;
import app.util.ResourcePair;
import app.util.ResourceUtils;

import java.net.URI;
import java.util.EnumSet;
import java.util.List;

/**
 * Search provider for POI searches that leaves out address and city searches.
 */
public class AddressSearchProvider2 extends AbstractSearchProvider {
    public static final URI ICON_URI = ResourceUtils.toAttributeUri("navui_searchProviderIcon_addresses");

    public static final URI TOMTOM_PLACES_NAME_URI = ResourceUtils.toResourceUri("string/navui_address_search_provider_tomtom_places");

    public static final URI POI_NAME_URI = ResourceUtils.toResourceUri("string/navui_address_search_provider_poi");

    public static final URI SPINNER_URI = ResourceUtils.toAttributeUri("navui_searchResultsItemSpinner");

    public static final SearchProviderInfo DESCRIPTOR;

    /**
     * Types removed from the derivative request before it is searched.
     */
    public static final EnumSet<LocationSearchTask.SearchType> ADDRESS_TYPES = EnumSet.of(
            LocationSearchTask.SearchType.SEARCH_ADDRESSES, LocationSearchTask.SearchType.SEARCH_CITIES);

    static {

        // Declares query, hierarchical, POI-category and adapter-delivered results as this
        // provider's search modes.
        SearchProviderInfo.Builder builder = new SearchProviderInfo.Builder();

        builder.icon = ICON_URI;
        builder.name = TOMTOM_PLACES_NAME_URI;
        builder.resultName = POI_NAME_URI;
        builder.capabilities = EnumSet.of(
                SearchMode.SEARCH_BY_QUERY,
                SearchMode.HIERARCHICAL_SEARCH,
                SearchMode.SEARCH_POI_CATEGORY,
                SearchMode.RESULTS_VIA_ADAPTER);

        DESCRIPTOR = builder.build();
    }

    public AddressSearchProvider2(Context context, LocationSearchListener locationListener, AppContext appCtx) {
        super(context, appCtx, locationListener, LocationSearchListener.ResultKind.POI, DESCRIPTOR);
    }

    @Override
    public void startSearch(RouteRequest hint, GeoPoint position, ResourcePair searchOption, SearchAdapter adapter,
            ItemSelectionListener forItem, SearchSessionListener listener) {

        // The POI check reads this snapshot, taken before any search types are removed from the
        // derivative below.
        final EnumSet<LocationSearchTask.SearchType> types = EnumSet.copyOf(hint.getSearchTypes());
        // Only start a generic search if there are POI search types requested.
        if (types.contains(LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS) || types.contains(LocationSearchTask.SearchType.SEARCH_POIS)) {
            // Omit address/city searches
            RouteRequest derivative = hint.getNext();
            // Changes the derivative's own type set in place; for example a set of {SEARCH_POIS,
            // SEARCH_CITIES} becomes {SEARCH_POIS}.
            derivative.getSearchTypes().removeAll(ADDRESS_TYPES);
            // Keys the caller's original hint by the derivative in the inherited queryAliases map,
            // so the narrowed request can be linked back to the one passed in.
            queryAliases.put(derivative, hint);
            super.startSearch(derivative, position, searchOption, adapter, forItem, listener);
        } else if (listener != null) {
            // No search runs on this path, but the session is still reported as started with the
            // unchanged hint; a null listener means nothing happens at all.
            listener.onSearchStarted(this, hint);
        }
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createLoadingModel() {
        final String message = context.getString(R.string.navui_search_loadingpoiresults);
        return createResultModel(SearchScreen.SearchResultType.LOADING, message, SPINNER_URI);
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createNoResultsModel(RouteRequest original, String copyright) {
        final List<Place2> alternatives = original.getAlternatives();
        final int messageId;
        // Uses the generic "no POI results" text when the request has settings or at least one
        // alternative, and the category text otherwise; getAlternatives must not return null here.
        if (original.getSettings() != null || !alternatives.isEmpty()) {
            messageId = R.string.navui_search_nopoiresults;

        } else {
            messageId = R.string.navui_search_nopoicategoryresults;
        }

        return buildSearchResultModel(SearchScreen.SearchResultType.NONE_FOUND, messageId, R.string.navui_search_nopoiresults, copyright);
    }

    @Override
    public boolean canShowResults(SearchAdapter adapter) {
        // True only for an empty adapter; one already holding a row, even a single item, makes
        // this false.
        return adapter.size() == 0;
    }
}
