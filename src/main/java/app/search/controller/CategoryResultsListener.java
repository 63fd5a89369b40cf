package app.search.controller;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.Place2;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the places of a POI category searched by group and shows them for the tile at the
 * captured grid position.
 */
public final class CategoryResultsListener implements LocationSearchTask.ResultGroupListener {
    public final HierarchicalPoiSearchGridController controller;
    public final int index;

    public CategoryResultsListener(HierarchicalPoiSearchGridController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void onGroupResults(Place2.PlaceCategory placeCategory, List<Place2> list) {
        HierarchicalPoiSearchGridController.showPoiCategories(controller, placeCategory, list != null ? new ArrayList<>(list) : null, index);
    }
}
