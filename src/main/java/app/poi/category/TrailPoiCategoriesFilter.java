/*
 * Maps a trail-navigation flag to extra place categories: five outdoor categories when the flag is
 * true and the manager is in ArrivalPanelForTrailPoi mode, and an empty list otherwise.
 */
package app.poi.category;

import app.core.Place2.PlaceCategory;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class TrailPoiCategoriesFilter<T, R> implements Function {
    public final PoiCategoryManager panel;

    public TrailPoiCategoriesFilter(PoiCategoryManager poiCategoryPanel) {
        this.panel = poiCategoryPanel;
    }

    @Override
    public final Object apply(Object o) {
        Boolean trailNavigation = (Boolean) o;
        // The mode is read on every call, so a mode change applies from the next emitted flag.
        return trailNavigation && this.panel.mode == PoiCategoryManager.PoiMode.ArrivalPanelForTrailPoi ? CollectionsKt.listOf(PlaceCategory.SCENIC_PANORAMIC_VIEW, PlaceCategory.NATURAL_TOURIST_ATTRACTION, PlaceCategory.HIKING_TRAIL, PlaceCategory.RECREATION_AREA, PlaceCategory.CAMPING_GROUND) : EmptyList.INSTANCE;
    }
}
