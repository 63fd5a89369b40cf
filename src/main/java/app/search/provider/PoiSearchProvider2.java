/*
 * Provider for POI searches over every result kind, with a name-blocking filter. Its identity,
 * icons and search modes are built once in the static block into PROVIDER_INFO, which the
 * constructor passes to the base class.
 */
package app.search.provider;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen.SearchResultType;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchResultView.SearchResultProperty;

import app.util.ResourceUtils;
import app.context.AppContext;
import app.core.result.RouteRequest;
import d.a.a.a.search.LocationSearchListener;
import app.search.adapter.SearchSession2.SearchCapability;
import app.search.adapter.SearchSession2.SearchMode;
import app.route.filter.NameBlockFilter;

import java.net.URI;
import java.util.EnumSet;

public class PoiSearchProvider2 extends AbstractSearchProvider {
    public static final SearchProviderInfo PROVIDER_INFO;

    public static final URI UNIFIED_ICON;
    public static final URI TITLE;
    public static final URI DESCRIPTION;
    public static final URI SPINNER_ICON;

    public PoiSearchProvider2(Context context, LocationSearchListener sessionManager, AppContext appContext) {
        // Every result kind is requested; the filter added below is then applied through
        // matchesFilters.
        super(context, appContext, sessionManager, EnumSet.allOf(LocationSearchListener.ResultKind.class), PROVIDER_INFO);
        filters.add(new NameBlockFilter());
    }

    @Override
    public EnumSet<SearchCapability> getCapabilities() {
        // Copies the shared base set so that adding the POI capability does not change it for
        // other providers.
        EnumSet<SearchCapability> capabilities = EnumSet.copyOf(super.getCapabilities());
        capabilities.add(SearchCapability.RETURNS_POIS);
        return capabilities;
    }

    @Override
    public Model<SearchResultProperty> createLoadingModel() {
        // Loading row with the spinner icon.
        return createResultModel(SearchResultType.LOADING, this.context.getString(R.string.navui_search_loadingsearchresults), SPINNER_ICON);
    }

    @Override
    public Model<SearchResultProperty> createNoResultsModel(RouteRequest activeResultKey, String string) {
        // When the location task reports the request as searchable no row is made, and
        // showEmptyResult then adds nothing.
        if (session.locationTask.isSearchable(activeResultKey)) {
            return null;
        }
        // Picks the "in x, go to y" text when no location name is given, else the within-country
        // text, which the name fills; the fallback text is the plain "no results" message.
        return buildSearchResultModel(SearchResultType.NONE_FOUND, (string == null ? R.string.navui_search_nosearchresults_in_x_go_to_y : R.string.navui_search_nosearchresults_within_country), R.string.navui_search_nosearchresults, string);
    }

    static {
        UNIFIED_ICON = ResourceUtils.toAttributeUri("navui_searchProviderIcon_unified");
        // Title and description point to the same string resource.
        TITLE = ResourceUtils.toResourceUri("string/navui_address_search_provider_poi");
        DESCRIPTION = ResourceUtils.toResourceUri("string/navui_address_search_provider_poi");
        SPINNER_ICON = ResourceUtils.toAttributeUri("navui_searchResultsItemSpinner");

        SearchProviderInfo.Builder builder = new SearchProviderInfo.Builder();
        builder.icon = UNIFIED_ICON;
        builder.name = TITLE;
        builder.resultName = DESCRIPTION;

        // EnumSet.of with the first mode plus an array builds the set of all eight listed modes.
        EnumSet<SearchMode> capabilities = EnumSet.of(SearchMode.SEARCH_BY_QUERY, new SearchMode[]{SearchMode.SEARCH_BY_AREA, SearchMode.UPDATE, SearchMode.SEARCH_POI_CATEGORY, SearchMode.SEARCH_ALONG_ROUTE, SearchMode.RESULTS_VIA_ADAPTER, SearchMode.SEARCH_FOR_ADDRESSES, SearchMode.UNIFIED_SEARCH_RESULTS});
        builder.capabilities = capabilities;

        PROVIDER_INFO = builder.build();
    }
}
