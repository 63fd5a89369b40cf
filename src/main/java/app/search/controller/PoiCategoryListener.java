/*
 * Receives one place from a location search and hands it to the grid controller, along with the
 * category and index captured when this listener was created.
 */
package app.search.controller;

import app.core.Place2;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

public final class PoiCategoryListener implements LocationSearchTask.SingleResultListener {
    public final HierarchicalPoiSearchGridController controller;
    public final Place2.PlaceCategory category;
    public final int index;

    public PoiCategoryListener(HierarchicalPoiSearchGridController hierarchicalPoiSearchGridController, Place2.PlaceCategory placeCategory, int i) {
        this.controller = hierarchicalPoiSearchGridController;
        this.category = placeCategory;
        this.index = i;
    }

    @Override
    public final void onResult(Place2 poiCategory) {
        // Throws if the search delivers a null place, so showPoiCategories never gets a null
        // entry.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(poiCategory, "poiCategory");
        // Wraps the single result in a new mutable one-element list before passing it on.
        HierarchicalPoiSearchGridController.showPoiCategories(this.controller, this.category, kotlin.collections.CollectionsKt.mutableListOf(new Place2[]{poiCategory}), this.index);
    }
}
