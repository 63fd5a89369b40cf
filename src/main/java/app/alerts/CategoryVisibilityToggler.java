/*
 * Reacts to a category switch being flipped by handing a CategoryToggle for that category and
 * state to the visibility controller's default-map runner. It then asks the same controller to
 * refresh its extra categories.
 */
package app.alerts;

import app.core.Place2;
import app.nav.ui.CategoryToggle;
import app.nav.ui.PoiCategoryVisibility;
import app.nav.ui.StateCallback;

public final class CategoryVisibilityToggler implements StateCallback {

    public final PoiCategoryVisibility settingsController;

    public CategoryVisibilityToggler(PoiCategoryVisibility settingsController)
    {
        super();

        this.settingsController = settingsController;
    }

    @Override   // app.nav.ui.StateCallback
    public final void onStateChanged(Place2.PlaceCategory category, boolean enabled) {
        PoiCategoryVisibility controller = settingsController;
        controller.runOnDefaultMap(new CategoryToggle(controller, category, enabled));
        controller.updateExtraCategories();
    }
}
