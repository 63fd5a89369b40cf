package app.search.screen;

import app.route.overlay.MapItem;
import app.route.overlay.Navigable;
import app.route.overlay.RoutePoint;
import app.task.route.Route;

import kotlin.jvm.internal.Lambda;

public final class MapItemToRouteMapper extends Lambda implements kotlin.jvm.functions.Function1<MapItem, Route> {
    public static final MapItemToRouteMapper INSTANCE = new MapItemToRouteMapper();

    @Override
    public Route invoke(MapItem mapItem) {
        // Returns the route styled on navigable and route-point items, and null for other items.
        // Callers drop the nulls.
        return mapItem instanceof Navigable ? ((Navigable) mapItem).getStyle()
                : mapItem instanceof RoutePoint ? ((RoutePoint) mapItem).getStyle() : null;
    }

    public MapItemToRouteMapper() {
        super(1);
    }
}
