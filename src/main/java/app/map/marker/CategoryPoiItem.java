/*
 * POI map item that adds a category id to the title and coordinate. Resolution ignores the uuid.
 * It asks the map adapter, which must be a RouteListenerManager, to look the POI up by this item's
 * coordinate and category, and passes the item itself as the receiver.
 */
package app.map.marker;

import app.core.GeoPoint;
import app.mapview.MapViewComponent;
import app.route.overlay.MapItemCluster;
import app.tasks.RouteListenerManager;

/**
 * A {@link MapItemLocation} for a POI that is resolved by its coordinates and category.
 */
public class CategoryPoiItem extends MapItemLocation implements MapItemCluster {
    public final int categoryId;

    public CategoryPoiItem(String title, GeoPoint coordinate, int categoryId,
                           MapViewComponent.ListenerSet mapAdapter) {
        super(title, coordinate, mapAdapter);

        this.categoryId = categoryId;
    }

    @Override
    public void resolveByUuid(MapViewComponent.ListenerSet mapAdapter, String uuid) {
        final GeoPoint coords = getBounds();

        ((RouteListenerManager) mapAdapter).resolvePoiByCoordinatesAndCategory(coords, categoryId, this);
    }
}
