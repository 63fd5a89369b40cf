/*
 * Function applied to a RouteDisplay. It looks up the POI category for stationId and sets standard
 * POI visibility on the map layer for that category and its parent categories. The visibility
 * comes from PoiCategoryVisibility.isCategoryVisible together with the category's condition.
 */
package app.nav.ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.context.RouteDisplay;
import app.core.Place2.PlaceCategory;
import app.mapview.TrafficFlowSource;
import app.mapview.MapViewComponent.MapViewHolder;
import app.map.v2.MapLayerController;
import app.poi.category.PoiCategoryDescription;

/**
 * Shows or hides the standard POI categories that belong to the category with the given id.
 */
public final class RouteMapUpdateAction extends Lambda<Unit> implements Function1<RouteDisplay, Unit> {
    public final PoiCategoryVisibility owner;
    public final String stationId;

    public RouteMapUpdateAction(PoiCategoryVisibility poiCategoryVisibility, String stationId) {
        super(1);
        this.owner = poiCategoryVisibility;
        this.stationId = stationId;
    }

    @Override
    public Unit invoke(RouteDisplay routeDisplay) {
        MapViewHolder mapViewHolder = routeDisplay.getRouteLayer();
        TrafficFlowSource trafficFlow = mapViewHolder.getTrafficFlow();
        PoiCategoryDescription category = this.owner.poiCategoryProvider.getByPoiOnMapKey(this.stationId);
        // An unknown key leaves the map unchanged.
        if (category != null) {
            ArrayList arrayList = new ArrayList();
            PlaceCategory placeCategory = category.categoryType;
            arrayList.add(placeCategory);
            // With no parent entry, only the category itself is updated.
            List collection = this.owner.parentCategories.get(placeCategory);
            if (collection == null) {
                collection = CollectionsKt.emptyList();
            }
            arrayList.addAll(collection);
            PoiCategoryVisibility poiCategoryVisibility = this.owner;
            String stationId = this.stationId;
            PlaceCategory placeCategory2 = category.categoryType;
            // A category without a condition is passed true.
            PoiCategoryCondition poiCategoryCondition = poiCategoryVisibility.categoryConditions.get(placeCategory2);
            ((MapLayerController) trafficFlow).setStandardPoiCategoriesVisible(PoiCategoryVisibility.isCategoryVisible(poiCategoryVisibility, stationId, category, poiCategoryCondition != null ? poiCategoryCondition.matches() : true), arrayList);
        }
        return Unit.INSTANCE;
    }
}
