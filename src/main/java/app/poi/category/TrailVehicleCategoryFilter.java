/*
 * Maps a trail-navigation flag to a list holding ADVENTURE_VEHICLE_TRAIL when the flag is true and
 * the manager is in Search or PermanentPoisOnMap mode, and to an empty list otherwise.
 */
package app.poi.category;

import app.core.Place2.PlaceCategory;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class TrailVehicleCategoryFilter<T, R> implements Function {
    public final PoiCategoryManager panel;

    public TrailVehicleCategoryFilter(PoiCategoryManager poiCategoryPanel) {
        this.panel = poiCategoryPanel;
    }

    @Override
    public final Object apply(Object o) {
        Boolean trailNavigation = (Boolean) o;
        return trailNavigation && (this.panel.mode == PoiCategoryManager.PoiMode.Search || this.panel.mode == PoiCategoryManager.PoiMode.PermanentPoisOnMap) ? CollectionsKt.listOf(PlaceCategory.ADVENTURE_VEHICLE_TRAIL) : EmptyList.INSTANCE;
    }
}
