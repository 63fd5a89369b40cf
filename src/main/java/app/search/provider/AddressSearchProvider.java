/*
 * Runs crossing searches for a typed address around a start location. startSearch first checks the
 * request and only registers it through the superclass when address search types and a position
 * source are both present. Otherwise it just signals the callback. startLocationSearch runs the
 * actual lookup on the listener's location task and routes every found place through a
 * SearchResultAdapter2 that filters with SearchItemPredicate. The two model factories build the
 * loading and "nothing found" rows from localized strings.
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
import app.core.Location2;
import app.core.result.RouteRequest;
import d.a.a.a.search.LocationSearchListener;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.util.ResourcePair;
import app.util.ResourceUtils;

import java.net.URI;
import java.util.EnumSet;

/**
 * Search provider for crossings of an address around a given location.
 */
public final class AddressSearchProvider extends AbstractSearchProvider {

    /**
     * Attribute URI for the provider icon; PROVIDER_INFO copies it, and the base class returns it
     * from getIcon.
     */
    public final static URI    ADDRESS_ICON        = ResourceUtils.toAttributeUri("navui_searchProviderIcon_addresses");
    public final static URI    ADDRESS_NAME        = ResourceUtils.toResourceUri("string/navui_address_search_provider_address");
    /**
     * Uses the same string resource as ADDRESS_NAME, so the provider name and the result name read
     * alike.
     */
    public final static URI    ADDRESS_RESULT_NAME = ResourceUtils.toResourceUri("string/navui_address_search_provider_address");
    public final static URI    SPINNER_ICON        = ResourceUtils.toAttributeUri("navui_searchResultsItemSpinner");

    /**
     * The anonymous Builder subclass fills its fields in an instance initializer. build() throws
     * IllegalArgumentException if any URI is null or the capability set is empty, which would fail
     * class initialization.
     */
    public final static SearchProviderInfo PROVIDER_INFO = new SearchProviderInfo.Builder() {
        {
            icon = ADDRESS_ICON;
            name = ADDRESS_NAME;
            resultName = ADDRESS_RESULT_NAME;
            // supports() and getModes() answer from this set: query search, crossing search and
            // results delivered through an adapter.
            capabilities = EnumSet.of(SearchMode.SEARCH_BY_QUERY, SearchMode.SEARCH_FOR_CROSSINGS, SearchMode.RESULTS_VIA_ADAPTER);
        }
    }.build();

    // -------------------------------------------------------------------------

    /**
     * @param appc application context
     */
    public AddressSearchProvider(
            final Context appContext,
            final LocationSearchListener searchTaskSplitter,
            final AppContext appc) {
        // Tags this provider with the ADDRESS result kind and hands over the static provider info.
        super(appContext, appc, searchTaskSplitter, LocationSearchListener.ResultKind.ADDRESS, PROVIDER_INFO);
    }

    // -------------------------------------------------------------------------

    @Override
    public void startSearch(
            final RouteRequest query,
            final GeoPoint ctxPoint,
            final ResourcePair resourcePair,
            final SearchAdapter adapter,
            final ItemSelectionListener capabilities,
            final SearchSessionListener callback)
    {
        // Works on a copy, so the check cannot change the request's own type set.
        final EnumSet<LocationSearchTask.SearchType> searchtypes = EnumSet.copyOf(query.getSearchTypes());
        // Both conditions must hold. For example, a request with SEARCH_ADDRESSES but no position
        // source takes the else branch and is not registered.
        if (searchtypes.contains(LocationSearchTask.SearchType.SEARCH_ADDRESSES) && query.getPositionSource() != null) {
            super.startSearch(query, ctxPoint, resourcePair, adapter, capabilities, callback);
        } else if (callback != null) {
            // The request is declined, but the caller is still notified for it; a null callback
            // gets nothing.
            callback.onSearchStarted(this, query);
        }
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createLoadingModel() {
        // The loading row pairs the address-loading text with the spinner icon.
        final String message = context.getString(R.string.navui_search_loadingaddressresults);
        return createResultModel(SearchScreen.SearchResultType.LOADING, message, SPINNER_ICON);
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createNoResultsModel(final RouteRequest query, final String invalidKeywords)
    {
        final Model<NavSearchResultView.SearchResultProperty> result;
        final String label = query.getLabel();
        // An empty label selects a message without a street name. Otherwise the label, for example
        // "Main St", is passed as the format argument of the crossing message.
        if (label.isEmpty())
        {
            final String message = context.getString(R.string.navui_search_nostreetoncrossingresults);
            result = createResultModel(SearchScreen.SearchResultType.NONE_FOUND, message, null);
        }
        else
        {
            final String message = context.getString(R.string.navui_search_nocrossingresults, label);
            result = createResultModel(SearchScreen.SearchResultType.NONE_FOUND, message, null);
        }
        return result;
    }

    @Override
    public LocationSearchTask.SearchHandle startLocationSearch(
            final LocationSearchListener    searchTaskSplitter,
            final RouteRequest              request,
            final SearchAdapter             searchAdapter,
            ItemSelectionListener           capabilities,
            final GeoPoint                  contextPoint) {
        // A null selection listener is replaced by the provider default, so SearchResultAdapter2
        // always receives one.
        if (capabilities == null) {
            capabilities = defaultCapabilities();
        }
        final Location2 startLocation = request.getPositionSource();
        // Without a start location no task is started, and the caller receives a null handle.
        if(startLocation == null)
            return null;

        // Each place the task delivers must pass SearchItemPredicate(this) before it becomes a row
        // in searchAdapter.
        final SearchResultAdapter2 results = new SearchResultAdapter2(context, searchAdapter, capabilities, new SearchItemPredicate(this));

        // Searches with the request label around the start location. The returned handle belongs
        // to the location task.
        return searchTaskSplitter.locationTask.searchWithType(
                request.getLabel(),
                startLocation,
                results,
                this);
    }
}
