/*
 * Map item with no title that ties a coordinate to a route task, which getStyle returns.
 */
package app.map.marker;

import app.core.GeoPoint;
import app.core.value.RouteTask;
import app.mapview.MapViewComponent;
import app.route.overlay.Navigable;
import app.util.Preconditions;

/**
 * {@link MapItemLocation} implementation that marries a {@link RouteTask} with a {@link GeoPoint}.
 */
public class RouteItem extends MapItemLocation implements Navigable {
    public final RouteTask route;

    public RouteItem(MapViewComponent.ListenerSet mapAdapter, GeoPoint coordinate, RouteTask route) {
        super(null, coordinate, mapAdapter);

        // The route must be non-null; the check runs after the super constructor.
        Preconditions.requireNonNullWithMessage(route, "null Route parameter in constructor");

        this.route = route;
    }

    @Override
    public RouteTask getStyle() {
        return route;
    }

    @Override
    public void resolveByUuid(MapViewComponent.ListenerSet mapAdapter, String uuid) {
        // Route items do not support resolution by UUID; every call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("This method is not used");
    }
}
