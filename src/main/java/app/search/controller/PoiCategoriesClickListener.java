package app.search.controller;

import android.view.View;

import app.text.ClickListener;

/**
 * Browse-categories button of the full search screen: opens the POI category list.
 */
public final class PoiCategoriesClickListener implements ClickListener {
    public final SearchController controller;

    public PoiCategoriesClickListener(final SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View view) {
        controller.screenController.switchSearchType(SearchMasterController.SearchType.POI_CATEGORIES_LIST, null);
    }
}
