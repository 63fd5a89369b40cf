/*
 * Searches POIs only when the query passes PhoneNumbers.isPhoneNumber with 6 and the request
 * includes SEARCH_POIS. Any other request is handled without a search: the adapter is emptied, a
 * no-results row may be added, and the listener hears that the session started. Capabilities add
 * RETURNS_POIS to the inherited ALLOWED_FEATURES, and the descriptor adds search by area and by
 * phone number to query search.
 */
package app.search.provider;

import android.content.Context;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.core.GeoPoint;
import d.a.a.a.search.LocationSearchListener;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchSession2.SearchCapability;
import app.search.adapter.SearchSession2.SearchMode;
import app.search.adapter.SearchSession2.SearchSessionListener;
import app.context.AppContext;
import app.core.result.RouteRequest;
import app.util.DebugFlags;
import app.util.PhoneNumbers;
import app.util.ResourcePair;
import app.util.ResourceUtils;

import java.net.URI;
import java.util.EnumSet;

/**
 * Search provider for POI searches, including POI search by phone number.
 */
public class PoiSearchProvider4 extends AbstractSearchProvider {

    public static final URI ICON_URI = ResourceUtils.toAttributeUri("navui_searchProviderIcon_poi");

    public static final URI NAME_URI = ResourceUtils.toResourceUri("string/navui_address_search_provider_poi");

    /**
     * Points at the same string resource as NAME_URI, so the provider name and the result name
     * read the same.
     */
    public static final URI NAME_URI_ALT = ResourceUtils.toResourceUri("string/navui_address_search_provider_poi");

    public static final URI SPINNER_URI = ResourceUtils.toAttributeUri("navui_searchResultsItemSpinner");

    public static final SearchProviderInfo DESCRIPTOR;

    static {

        SearchProviderInfo.Builder builder = new SearchProviderInfo.Builder();

        builder.icon = ICON_URI;
        builder.name = NAME_URI;
        builder.resultName = NAME_URI_ALT;
        builder.capabilities = EnumSet.of(
                SearchMode.SEARCH_BY_QUERY,
                SearchMode.SEARCH_BY_AREA,
                SearchMode.RESULTS_VIA_ADAPTER,
                SearchMode.SEARCH_POI_BY_PHONE_NUMBER);

        DESCRIPTOR = builder.build();
    }

    public PoiSearchProvider4(Context context, LocationSearchListener locationListener, AppContext appContext) {

        // Accepts every result kind, whereas the other providers here pass only POI.
        super(context, appContext, locationListener, EnumSet.allOf(LocationSearchListener.ResultKind.class), DESCRIPTOR);
    }

    @Override
    public void startSearch(final RouteRequest hint, GeoPoint position, ResourcePair searchOption, SearchAdapter adapter, ItemSelectionListener forItem, SearchSessionListener listener) {

        final EnumSet<LocationSearchTask.SearchType> types = EnumSet.copyOf(hint.getSearchTypes());
        String query = hint.getLabel();
        // Takes the local path if either test fails; for example, a query that passes the
        // phone-number check still goes here when SEARCH_POIS is absent.
        if (!PhoneNumbers.isPhoneNumber(query, 6) || !types.contains(LocationSearchTask.SearchType.SEARCH_POIS)) {
            // The adapter is emptied on every local path, so rows from an earlier search never
            // stay on screen.
            adapter.clear();
            // A no-results row is added only for a non-empty query that also fails isPhoneNumber
            // with 0; an empty query leaves the adapter blank.
            if (!TextUtils.isEmpty(query) && !PhoneNumbers.isPhoneNumber(query, 0)) {
                Model<NavSearchResultView.SearchResultProperty> model = createResultModel(SearchScreen.SearchResultType.NONE_FOUND, context.getString(R.string.navui_search_nopoiresults), null);
                // The row has no search item behind it and is shown with NavSearchResultView.
                adapter.createSearchItem(null, model, NavSearchResultView.class);
            }
            // Listeners are told even when the adapter stays empty, so views drop the cleared
            // rows.
            adapter.notifyDataSetChanged();
            if (listener != null) {
                // Reports a started session with the unchanged hint even though no search was
                // sent.
                listener.onSearchStarted(this, hint);
            }
            return;
        }

        if (DebugFlags.DEBUG_UI) {
            String message = "Starting search " + hint;
        }
        super.startSearch(hint, position, searchOption, adapter, forItem, listener);
    }

    @Override
    public EnumSet<SearchCapability> getCapabilities() {

        // Works on a copy, so adding RETURNS_POIS leaves the inherited set unchanged.
        EnumSet<SearchCapability> retValue = EnumSet.copyOf(ALLOWED_FEATURES);
        retValue.add(SearchCapability.RETURNS_POIS);
        return retValue;
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createLoadingModel() {

        final String message = context.getString(R.string.navui_search_loadingsearchresults);
        return createResultModel(SearchScreen.SearchResultType.LOADING, message, SPINNER_URI);
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createNoResultsModel(RouteRequest original, String copyright) {

        final String message = context.getString(R.string.navui_search_nopoiresults);
        return createResultModel(SearchScreen.SearchResultType.NONE_FOUND, message, null);
    }

}
