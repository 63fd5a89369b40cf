package app.map.marker;

import app.core.GeoPoint;
import app.mapview.MapViewComponent;
import app.route.overlay.MapItemSource;

/**
 * A {@link MapItemLocation} for a POI at a coordinate.
 */
public class PoiItem extends MapItemLocation implements MapItemSource {
    /**
     * The title and coordinate are forwarded unchanged to MapItemLocation.
     */
    public PoiItem(MapViewComponent.ListenerSet mapAdapter, final String title, GeoPoint coordinate) {
        super(title, coordinate, mapAdapter);
    }
}
