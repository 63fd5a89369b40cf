/*
 * Turns a map item under a tap into the route it draws, for the map-selection pipeline in
 * `RouteComparisonScreen`. `Navigable` and `RoutePoint` items yield their `getStyle()` value and
 * any other item yields null, which `mapNotNull` then drops.
 */
package app.search.screen;

import app.route.overlay.MapItem;
import app.route.overlay.Navigable;
import app.route.overlay.RoutePoint;
import app.core.value.RouteTask;

import kotlin.jvm.internal.Lambda;

public final class MapItemToRouteMapper extends Lambda<RouteTask> implements kotlin.jvm.functions.Function1<MapItem, RouteTask> {
    /**
     * Holds no state, so the single shared instance serves every call.
     */
    public static final MapItemToRouteMapper INSTANCE = new MapItemToRouteMapper();

    @Override
    public RouteTask invoke(MapItem mapItem) {
        return mapItem instanceof Navigable ? ((Navigable) mapItem).getStyle()
                : mapItem instanceof RoutePoint ? ((RoutePoint) mapItem).getStyle() : null;
    }

    public MapItemToRouteMapper() {
        // Declares the function's arity of one argument.
        super(1);
    }
}
