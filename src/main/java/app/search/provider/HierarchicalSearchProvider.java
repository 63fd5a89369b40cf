/*
 * Runs hierarchical address searches for streets, cities and post codes. startSearch turns down
 * requests that contain none of the five address-related search types and only signals the
 * callback for them. For the others it takes request.getNext(), removes the POI types from it and
 * records the new request together with the original in queryAliases. It then registers the
 * derived request through the superclass, so later lookups are keyed by the derived request, and
 * the alias map leads back to the caller's original. The model factories supply a loading row and,
 * only for non-empty labels, a "nothing found" row.
 */
package app.search.provider;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.context.AppContext;
import app.core.GeoPoint;
import app.core.result.RouteRequest;
import d.a.a.a.search.LocationSearchListener;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.util.ResourcePair;
import app.util.ResourceUtils;

import java.net.URI;
import java.util.EnumSet;

/**
 * The Hierarchical search provider facilitates the Search by address functionality.
 *
 */
public class HierarchicalSearchProvider extends AbstractSearchProvider
{
    public final static URI    ADDRESS_ICON        = ResourceUtils.toAttributeUri("navui_searchProviderIcon_addresses");
    public final static URI    ADDRESS_NAME        = ResourceUtils.toResourceUri("string/navui_address_search_provider_address");
    public final static URI    ADDRESS_RESULT_NAME = ResourceUtils.toResourceUri("string/navui_address_search_provider_address");
    public final static URI    SPINNER_ICON        = ResourceUtils.toAttributeUri("navui_searchResultsItemSpinner");

    public final static SearchProviderInfo PROVIDER_INFO = new SearchProviderInfo.Builder() {
        {
            icon = ADDRESS_ICON;
            name = ADDRESS_NAME;
            resultName = ADDRESS_RESULT_NAME;
            // Unlike the crossing provider, this set declares HIERARCHICAL_SEARCH and
            // SEARCH_FOR_ADDRESSES.
            capabilities = EnumSet.of(SearchMode.SEARCH_BY_QUERY, SearchMode.HIERARCHICAL_SEARCH, SearchMode.SEARCH_FOR_ADDRESSES, SearchMode.RESULTS_VIA_ADAPTER);
        }
    }.build();

    /**
     * Removed from the derived request's search types before it is registered.
     */
    public final static EnumSet<LocationSearchTask.SearchType> HIERARCHY_REMOVED_TYPES = EnumSet.of(LocationSearchTask.SearchType.SEARCH_POIS, LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS);

    /** @param context application context */
    public HierarchicalSearchProvider(final Context context,
                               final LocationSearchListener searchListener,
                               final AppContext app)
    {
        // Same ADDRESS result kind as the crossing provider, but with this provider's own info.
        super(context, app, searchListener, LocationSearchListener.ResultKind.ADDRESS, PROVIDER_INFO);
    }
    // --------------------------------------------

    @Override
    public void startSearch(final RouteRequest request,
                            final GeoPoint contextPoint,
                            final ResourcePair requestorFilterId,
                            final SearchAdapter searchAdapter,
                            final ItemSelectionListener capabilities,
                            final SearchSessionListener callback) {
        // A snapshot of the types, used only for the membership test below.
        final EnumSet<LocationSearchTask.SearchType> searchtypes = EnumSet.copyOf(request.getSearchTypes());
        // The request is accepted if it holds any one of these five types. For example, a request
        // with only SEARCH_POIS fails every test and is declined.
        if(!searchtypes.contains(LocationSearchTask.SearchType.SEARCH_ADDRESSES) &&
            !searchtypes.contains(LocationSearchTask.SearchType.SEARCH_CITIES) &&
            !searchtypes.contains(LocationSearchTask.SearchType.SEARCH_POST_CODES) &&
            !searchtypes.contains(LocationSearchTask.SearchType.SEARCH_RECENT_CITIES) &&
            !searchtypes.contains(LocationSearchTask.SearchType.SEARCH_RECENT_STREETS)) 
        {
            // Null callbacks are tolerated; the decline is then silent.
            if (callback != null) {
                callback.onSearchStarted(this, request);
            }
            // The early return keeps a declined request out of queryAliases and out of the
            // superclass registration.
            return;
        }

        // In the address search provider, only streets, cities and postcodes should be returned.
        // Changing the request will mean we cannot find back our results in the task filters,
        // so we store it for later.
        RouteRequest newRequest = request.getNext();
        // Acts on the set returned by newRequest.getSearchTypes(). For example, {SEARCH_ADDRESSES,
        // SEARCH_POIS} leaves {SEARCH_ADDRESSES}.
        newRequest.getSearchTypes().removeAll(HIERARCHY_REMOVED_TYPES);
        // The key is the derived request and the value is the original, so code that holds only
        // the derived request can recover what the caller passed.
        queryAliases.put(newRequest, request);
        // The derived request, not the original, becomes the key under which the adapter, listener
        // and selection listener are stored.
        super.startSearch(newRequest, contextPoint, requestorFilterId, searchAdapter, capabilities, callback);
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createLoadingModel() {
        // The loading row uses the hierarchical-search loading text and the spinner icon.
        String message = context.getString(R.string.navui_search_loadinghierarchicalsearchresults);
        return createResultModel(SearchScreen.SearchResultType.LOADING, message, SPINNER_ICON);
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createNoResultsModel(final RouteRequest query, final String invalidKeywords) {
        Model<NavSearchResultView.SearchResultProperty> result = null;
        final String text = query.getLabel();
        // An empty label yields null instead of a row, so callers must accept a null model.
        if (!text.isEmpty()) {
            String message = context.getString(R.string.navui_search_nohierarchicalsearchresults);
            result = createResultModel(SearchScreen.SearchResultType.NONE_FOUND, message, null);
        }
        return result;
    }
}
