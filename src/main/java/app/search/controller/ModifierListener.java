/*
 * A change tracker for a subcategory controller that switches the screen to the location-modifier
 * list once the view is in LOCATION_MODIFIERS selection mode.
 */
package app.search.controller;

import com.obsatro.navui.viewkit.NavBaseSearchView;

public class ModifierListener extends BaseSearchController.ChangeFlagTracker {
    
    public final SubcategorySearchController subcategoryController;

    public ModifierListener(SubcategorySearchController subcategorySearchController) {
        // The qualified super call binds the inner ChangeFlagTracker to the given controller as
        // its outer instance.
        subcategorySearchController.super();
        subcategoryController = subcategorySearchController;
    }
    
    @Override
    public void onChanged() {
        if (subcategoryController.view.getSelectionMode() == NavBaseSearchView.SearchSelectionMode.LOCATION_MODIFIERS) {
            subcategoryController.screenController.replaceSearchType(SearchMasterController.SearchType.LOCATION_MODIFIER_LIST);
        }
    }
}
