/*
 * Map action that shows or hides one standard POI category on the default map's POI layer,
 * together with any child types registered for it in the owner. PoiCategoryVisibility creates it
 * on a state change and hands it to runOnDefaultMap, which calls invoke with the map either at
 * once or later.
 */
package app.nav.ui;

import app.context.RouteDisplay;
import app.core.Place2.PlaceCategory;
import app.map.v2.MapLayerController;
import app.mapview.MapViewComponent.MapViewHolder;
import app.mapview.TrafficFlowSource;
import app.poi.category.PoiCategoryDescription;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CategoryToggle extends Lambda<Unit> implements Function1<RouteDisplay, Unit> {
    public final PoiCategoryVisibility owner;
    public final PlaceCategory categoryType;
    public final boolean visible;

    @Override
    public Unit invoke(RouteDisplay defaultMap) {
        Intrinsics.checkNotNullParameter(defaultMap, "defaultMap");
        MapViewHolder mapRenderer = defaultMap.getRouteLayer();
        TrafficFlowSource layer = mapRenderer.getTrafficFlow();
        // Without a POI layer there is nothing to change, so the call does nothing.
        if (layer == null) {
            return Unit.INSTANCE;
        }
        Iterable<PoiCategoryDescription> descriptions = owner.poiCategoryProvider.getAll();
        PoiCategoryDescription description = null;
        // The first description whose type matches supplies the settings key; with no match or no
        // key the category is hidden.
        for (PoiCategoryDescription candidate : descriptions) {
            if (candidate.categoryType == categoryType) {
                description = candidate;
                break;
            }
        }
        boolean show = false;
        if (description != null) {
            String settingsKey = description.poiOnMapCategorySettingsKey;
            if (settingsKey != null) {
                show = PoiCategoryVisibility.isCategoryVisible(owner, settingsKey, description, visible);
            }
        }
        // Example: toggling RESTAURANT sends [RESTAURANT, FAST_FOOD], because the owner's
        // constructor registers FAST_FOOD as its child; a type with no children sends only itself.
        ArrayList list = new ArrayList<>();
        list.add(categoryType);
        List<PlaceCategory> children = owner.parentCategories.get(categoryType);
        list.addAll(children == null ? EmptyList.INSTANCE : children);
        ((MapLayerController) layer).setStandardPoiCategoriesVisible(show, list);
        return Unit.INSTANCE;
    }

    public CategoryToggle(PoiCategoryVisibility owner, PlaceCategory categoryType, boolean visible) {
        super(1);
        this.owner = owner;
        this.categoryType = categoryType;
        this.visible = visible;
    }
}
