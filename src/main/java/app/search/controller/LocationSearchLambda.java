/*
 * Kotlin no-argument function that starts loading results for one POI category in the hierarchical
 * grid. Only the category description, the grid position and the controller are kept; the other
 * constructor arguments are not stored. When invoked, a few category ordinals map to fixed ids
 * that are fetched with loadItemById and a PoiCategoryListener, and every other category registers
 * a CategoryResultsListener as the search task's group listener. If the controller has no search
 * task, nothing is started and Unit is still returned.
 */
package app.search.controller;

import android.content.res.Resources;

import app.core.Place2.PlaceCategory;
import app.poi.category.PoiCategoryDescription;

import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavGridView;

public final class LocationSearchLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final PoiCategoryDescription model;
    public final int position;
    public final HierarchicalPoiSearchGridController controller;

    public LocationSearchLambda(PoiCategoryDescription poiCategoryDescription, int index, HierarchicalPoiSearchGridController hierarchicalPoiSearchGridController, Resources resources, int i, NavGridView.GridAdapter gridAdapter) {
        // Arity 0 matches the Function0 interface that invoke implements.
        super(0);
        this.model = poiCategoryDescription;
        this.position = index;
        this.controller = hierarchicalPoiSearchGridController;
    }

    @Override
    public final kotlin.Unit invoke() {
        PlaceCategory pc = this.model.categoryType;
        int i = this.position;
        HierarchicalPoiSearchGridController controller = this.controller;
        // Some categories are loaded by a fixed id, the others are searched by category
        long id;
        // The ordinal selects the branch; -1 is the marker for a category with no fixed id.
        switch (pc.ordinal()) {
            case 5:
                id = 11101L;
                break;
            case 24:
                id = 7314L;
                break;
            case 40:
                id = 7373L;
                break;
            case 106:
                id = 36009L;
                break;
            case 107:
                id = 9924L;
                break;
            default:
                id = -1L;
                break;
        }
        if (id == -1L) {
            LocationSearchTask locationSearchTask = controller.getLocationSearchTask();
            if (locationSearchTask != null) {
                // The listener gets the controller and the grid position i, so the results are
                // tied to the cell that was pressed.
                locationSearchTask.setGroupListener(pc, new CategoryResultsListener(controller, i));
            }
        } else {
            LocationSearchTask locationSearchTask = controller.getLocationSearchTask();
            if (locationSearchTask != null) {
                // The same position and the category type are passed along with the fixed id.
                locationSearchTask.loadItemById(id, new PoiCategoryListener(controller, pc, i));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
