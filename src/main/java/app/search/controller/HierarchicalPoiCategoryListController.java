package app.search.controller;

import app.context.AppContext;
import d.a.a.a.search.ResultsCollector;

/**
 * Hierarchical POI search, second level: lists the subcategories of the category chosen on the
 * grid (HierarchicalPoiSearchGridController). It works as the subcategory search does; only the
 * screen type that it reports differs.
 */
public class HierarchicalPoiCategoryListController extends SubcategorySearchController {
    public HierarchicalPoiCategoryListController(SearchMasterController master, AppContext appContext, SearchNavigationHost itemCallback, ResultsCollector reporter) {
        super(master, appContext, itemCallback, reporter);
    }

    @Override
    public SearchMasterController.SearchType getNextScreenType() {
        return SearchMasterController.SearchType.HIERARCHICAL_POI_CATEGORY_LIST;
    }
}
