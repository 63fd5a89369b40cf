/*
 * Splits one base search adapter into filtered views and wraps each in a list-view adapter.
 * createAdapters returns two or three adapters: category results (DestinationInfo or
 * RouteDestination places), then, only for whole-map search areas, the user's recent, home and
 * work places as bubbles, then a combined adapter. The combined adapter shows results other than
 * user items and favorites while the query is empty, and results other than category results once
 * a query is typed. The static helpers classify a result item and are shared by the filter
 * classes.
 */
package d.a.a.a.search;

import android.content.Context;

import app.context.SearchOptions;
import app.core.result.DestinationInfo;
import app.core.result.PlaceResult;
import app.core.result.RouteDestination;
import app.data.LazySupplier;
import app.search.provider.BubbleSearchResultsAdapter;
import app.search.provider.SearchResultAdapter;
import app.search.provider.SearchResultsAdapter;
import app.navview.ListViewContract;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.search.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DefaultAdapterFactory implements AdapterFactory {

    public final LazySupplier<String> queryProvider;
    public final LazySupplier<SearchOptions.SearchArea> modeProvider;

    public DefaultAdapterFactory(LazySupplier<String> queryProvider,
                                 LazySupplier<SearchOptions.SearchArea> modeProvider) {
        this.queryProvider = queryProvider;
        this.modeProvider = modeProvider;
    }


    /**
     * A null place gives false, since instanceof is false for null.
     */
    public static boolean isCategoryResult(SearchAdapter.ResultItem result) {
        PlaceResult place = NavUtils.getSearchResultItem(result);
        return place instanceof DestinationInfo || place instanceof RouteDestination;
    }

    /**
     * A null place gives false; otherwise true for a recent destination, a home place or a work
     * place.
     */
    public static  boolean isUserItem(SearchAdapter.ResultItem resultItem) {
        PlaceResult place = NavUtils.getSearchResultItem(resultItem);
        return place != null && (
                NavUtils.isRecentDestination(place) || NavUtils.isHomeResult(place)
                        || NavUtils.isWork(place)
        );
    }

    @Override
    public List<ListViewContract> createAdapters(ViewHost host,
                                                 Context context,
                                                 SearchAdapter baseAdapter) {

        // Capacity 3 matches the most adapters this method adds.
        List<ListViewContract> result = new ArrayList<>(3);

        SearchAdapter categoryResults =
                baseAdapter.withFilter(PlaceResultFilter.INSTANCE);
        result.add(new SearchResultsAdapter(categoryResults, host, context));

        SearchOptions.SearchArea modeType = modeProvider.get();

        // Both whole-map variants get the bubble adapter; any other area yields only two adapters.
        if (modeType == SearchOptions.SearchArea.WHOLE_MAP
                || modeType == SearchOptions.SearchArea.WHOLE_MAP_FIXED) {
            SearchAdapter specialResults =
                    baseAdapter.withFilter(SpecialResultFilter.INSTANCE);
            result.add(new BubbleSearchResultsAdapter(specialResults, host, context));
        }

        SearchAdapter nonFavoriteResults = baseAdapter.withFilter(NonFavoriteFilter.INSTANCE);
        SearchResultAdapter listAdapter = new SearchResultAdapter(nonFavoriteResults, host, context);

        SearchAdapter nonPoiSubset = baseAdapter.withFilter(NonPlaceResultFilter.INSTANCE);
        SearchResultAdapter poiAdapter = new SearchResultAdapter(nonPoiSubset, host, context);

        // The supplier reads queryProvider on every call, so the combined adapter's choice follows
        // the current query text rather than the text at creation.
        ViewTypeSupplier supplier = new ViewTypeSupplier(this);
        CombinedResultsAdapter combinedAdapter =
                new CombinedResultsAdapter(listAdapter, poiAdapter, supplier, context);

        result.add(combinedAdapter);

        return result;
    }
}
