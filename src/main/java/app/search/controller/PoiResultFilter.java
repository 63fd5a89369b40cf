/*
 * Accepts a result item only when the RESULT_TYPE enum in its model equals POI. POI_FILTER is a
 * shared instance that holds no state.
 */
package app.search.controller;

import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.data.Predicate;
import app.search.adapter.SearchAdapter;

/**
 * Predicate that only accepts POI results.
 */
public final class PoiResultFilter implements Predicate<SearchAdapter.ResultItem> {

    public static final PoiResultFilter POI_FILTER = new PoiResultFilter();

    @Override
    public final boolean test(SearchAdapter.ResultItem result) {
        // The model is cast to BaseModel; an item whose model is any other type raises
        // ClassCastException here.
        return ((BaseModel) result
                .getModel())
                .getEnum(NavSearchResultView.SearchResultProperty.RESULT_TYPE) == SearchScreen.SearchResultType.POI;
    }
}
