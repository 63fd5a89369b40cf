/*
 * Shows, updates and hides markers on a map layer, and exposes that layer's MapViewHolder.
 */
package app.context;

import app.core.GeoPoint;
import app.mapview.MapViewComponent.MapViewHolder;
import app.route.overlay.MapLayerType;
import app.route.overlay.MarkerItem;

public interface RouteDisplay {
    /**
     * Each constant stores a distance worked out at declaration. For example, HIGH is 30 * 1000 =
     * 30000, DIRECTION_UP_3D_DEFAULT is 6000, IGNORE holds 0 and MAX holds 1.
     */
    enum ZoomThreshold {
        IGNORE(0),
        MAX(1),
        XHIGH(4 * 1000),
        HIGH(30 * 1000),
        MEDIUM(50 * 3000),
        DIRECTION_UP_3D_DEFAULT(6 * 1000),
        AVOID_ROAD_BLOCK_DEFAULT(12 * 1000),
        DEFAULT(150 * 1000);

        public final int distance;

        ZoomThreshold(int distance) {
            this.distance = distance;
        }
    }

    MapViewHolder getRouteLayer();

    void show(MapLayerType layerType, MarkerItem markerItem, GeoPoint point);

    void update(MapLayerType layerType, MarkerItem markerItem);

    void hide();

    void setVisible(boolean visible);
}
