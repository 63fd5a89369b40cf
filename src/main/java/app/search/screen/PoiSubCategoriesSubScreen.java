/*
 * Search sub-screen for POI sub-categories: it builds on SearchScreenBase with the sub-categories
 * view class, wraps the screen model in a ModelSearchController that serves as its search model,
 * and reports fixed analytics and search types.
 */
package app.search.screen;

import com.obsatro.navui.appkit.subscreen.PoiSubCategoriesSearchSubScreen;
import com.obsatro.navui.viewkit.NavPoiSubCategoriesSearchView;

import app.screens.AppContext;
import app.search.analytics.SearchEvent;
import app.search.controller.BaseSearchViewModel;
import app.search.controller.ModelSearchController;
import app.search.controller.SearchMasterController;

/**
 * Search sub-screen listing the sub-categories of the given main POI category. Created by
 * ScreenFactory for the "PoiSubCategoriesSearchSubScreen" key.
 */
public final class PoiSubCategoriesSubScreen extends SearchScreenBase<NavPoiSubCategoriesSearchView>
        implements PoiSubCategoriesSearchSubScreen {
    public final ModelSearchController searchInputAdapter;

    public PoiSubCategoriesSubScreen(AppContext appContext) {
        super(appContext, NavPoiSubCategoriesSearchView.class);
        // This reads screenModel after the superclass constructor has run, so the adapter wraps
        // the model that the base class holds for this screen.
        this.searchInputAdapter = new ModelSearchController(this.screenModel);
    }

    @Override
    public SearchEvent.SearchSubScreen getScreenTypeForAnalytics() {
        return SearchEvent.SearchSubScreen.POI_SUB_CATEGORIES;
    }

    @Override
    public BaseSearchViewModel getSearchModel() {
        // This returns the one adapter built in the constructor, so every caller shares the same
        // search model for this screen.
        return this.searchInputAdapter;
    }

    @Override
    public SearchMasterController.SearchType getSearchType() {
        return SearchMasterController.SearchType.SUBCATEGORY_SEARCH;
    }
}
