/*
 * Turns a map error for a location into a FROZEN_LOCATION map element built with the screen
 * controller's map context, and pushes it onto that context. When a last point was captured at
 * construction, it replaces the element's geoPoint, so the marker uses that point instead of the
 * reported location.
 */
package app.screens;

import app.core.GeoLocation;
import app.mapview.MapViewComponent;
import app.map.defaultmap.MapElement;
import app.model.Point2;

public final class FrozenLocationCallback implements MapViewComponent.ListenerSet.ErrorListener {
    public final HomeScreen2.LocationListener outer;

    public final Point2 lastLocation;

    @Override
    public final void onError(GeoLocation location) {
        Point2 lastPoint = this.lastLocation;
        MapScreenController controller = this.outer.getScreenController();
        MapElement mapElement = new MapElement(MapElement.MapElementType.FROZEN_LOCATION, location, controller.mapContext);


        if (lastPoint != null) {
            mapElement.geoPoint = lastPoint;
        }
        controller.pushMapContextItem(mapElement);
    }

    public FrozenLocationCallback(HomeScreen2.LocationListener outer, Point2 lastLocation) {
        this.outer = outer;
        this.lastLocation = lastLocation;
    }
}
