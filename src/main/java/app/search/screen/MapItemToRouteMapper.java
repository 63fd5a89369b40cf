package app.search.screen;

import app.route.overlay.MapItem;
import app.route.overlay.Navigable;
import app.route.overlay.RoutePoint;
import app.task.route.Route;

import o0.v.c.l;

public final class MapItemToRouteMapper extends l implements o0.v.b.l<MapItem, Route> {
    public static final MapItemToRouteMapper INSTANCE = new MapItemToRouteMapper();

    @Override
    public Route g(MapItem mapItem) {
        // Returns the route styled on navigable and route-point items, and null for other items.
        // Callers drop the nulls.
        return mapItem instanceof Navigable ? ((Navigable) mapItem).getStyle()
                : mapItem instanceof RoutePoint ? ((RoutePoint) mapItem).getStyle() : null;
    }

    public MapItemToRouteMapper() {
        super(1);
    }
}
