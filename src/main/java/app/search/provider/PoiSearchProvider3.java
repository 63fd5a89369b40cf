/*
 * Provides unified POI search across every location result kind. The constructor adds a
 * hidden-item filter and a name-block filter to the inherited filter list. getCapabilities adds
 * RETURNS_POIS to ALLOWED_FEATURES and returns that same set. The model factories build a loading
 * row and a "no POI results" row that is left out while the query is still searchable or has
 * nothing to report. Companion holds no members.
 */
package app.search.provider;

import android.content.Context;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.context.AppContext;
import app.core.result.RouteRequest;
import d.a.a.a.search.LocationSearchListener;
import app.route.filter.HiddenItemFilter;
import app.route.filter.NameBlockFilter;
import app.util.ResourceUtils;

import java.net.URI;
import java.util.Collection;
import java.util.EnumSet;

/**
 * Search provider for unified POI search results.
 */
public final class PoiSearchProvider3 extends AbstractSearchProvider {
    public final static URI UNIFIED_ICON = ResourceUtils.toAttributeUri("navui_searchProviderIcon_unified");
    public final static URI POI_NAME = ResourceUtils.toResourceUri("string/navui_address_search_provider_poi");
    public final static URI POI_RESULT_NAME = ResourceUtils.toResourceUri("string/navui_address_search_provider_poi");
    public final static URI POI_SPINNER_ICON = ResourceUtils.toAttributeUri("navui_searchResultsItemSpinner");

    /**
     * There is no SEARCH_BY_QUERY here; the provider declares category search and unified results
     * instead.
     */
    public final static SearchProviderInfo PROVIDER_INFO = new SearchProviderInfo.Builder() {
        {
            icon = UNIFIED_ICON;
            name = POI_NAME;
            resultName = POI_RESULT_NAME;
            capabilities = EnumSet.of(
                    SearchMode.HIERARCHICAL_SEARCH,
                    SearchMode.RESULTS_VIA_ADAPTER,
                    SearchMode.SEARCH_POI_CATEGORY,
                    SearchMode.UNIFIED_SEARCH_RESULTS);
        }
    }.build();

    /** @param context application context */
    public PoiSearchProvider3(
            final Context context,
            final LocationSearchListener searchTaskSplitter,
            final AppContext appContext)
    {
        // EnumSet.allOf accepts every ResultKind, where the address providers pass ADDRESS alone.
        super(context, appContext, searchTaskSplitter, EnumSet.allOf(LocationSearchListener.ResultKind.class), PROVIDER_INFO);
        // Both filters go into the inherited filters collection, hidden-item first, then
        // name-block.
        this.filters.add(new HiddenItemFilter());
        this.filters.add(new NameBlockFilter());
    }

    @Override
    public EnumSet<SearchCapability> getCapabilities() {
        // No copy is made: the add below inserts RETURNS_POIS into ALLOWED_FEATURES itself, and
        // that set is returned.
        EnumSet<SearchCapability> features = ALLOWED_FEATURES;
        features.add(SearchCapability.RETURNS_POIS);
        return features;
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createLoadingModel() {
        // Generic loading text with the POI spinner icon.
        String message = context.getString(R.string.navui_search_loadingsearchresults);
        return createResultModel(SearchScreen.SearchResultType.LOADING, message, POI_SPINNER_ICON);
    }

    @Override
    public Model<NavSearchResultView.SearchResultProperty> createNoResultsModel(final RouteRequest query, final String invalidKeywords) {
        // No "no results" row while the query can still be searched.
        if(session.locationTask.isSearchable(query))
            return null;
        // Without a label and without alternatives there is nothing to report.
        if (TextUtils.isEmpty(query == null ? null : query.getLabel())) {
            // Reached only when the label is null or empty. A null query gives null alternatives,
            // so the method returns null.
            final Collection<?> alternatives = query == null ? null : query.getAlternatives();
            if (alternatives == null || alternatives.isEmpty())
                return null;
        }
        // The same string resource fills both message slots. Example: an empty label with one
        // alternative, on a query that is not searchable, reaches this row.
        return buildSearchResultModel(SearchScreen.SearchResultType.NONE_FOUND, R.string.navui_search_nopoiresults, R.string.navui_search_nopoiresults, invalidKeywords);
    }

    /**
     * The single instance of the member-less Companion class.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * The private constructor leaves the Companion field as the only instance.
         */
        private Companion() {
        }
    }
}
