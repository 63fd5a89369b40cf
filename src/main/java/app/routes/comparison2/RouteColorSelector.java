/*
 * Maps routes to their comparison colors: it keeps the two unselected colors in order, the
 * selected color apart, and a per-route table. colorFor only reads that table and throws
 * IllegalStateException for a route it holds no color for, so entries must be added before any
 * lookup.
 */
package app.routes.comparison2;

import app.core.value.RouteTask;
import app.mapview.ViewportSettings;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class RouteColorSelector {

    public int routeCount;
    public final List<ViewportSettings.ViewportAdapter> routeColors;
    public final ViewportSettings.ViewportAdapter selectedColor;
    /**
     * A LinkedHashMap, so routes iterate in the order they were added.
     */
    public final Map<RouteTask, ViewportSettings.ViewportAdapter> colorsByRoute;

    public RouteColorSelector(RouteComparisonColors routeComparisonColors) {
        routeColors = kotlin.collections.CollectionsKt.listOf(new ViewportSettings.ViewportAdapter[]{
            routeComparisonColors.unselectedRouteColor1,
            routeComparisonColors.unselectedRouteColor2
        });
        selectedColor = routeComparisonColors.selectedRouteColor;
        colorsByRoute = new LinkedHashMap<>();
    }

    public final ViewportSettings.ViewportAdapter colorFor(RouteTask routeHolder) {
        ViewportSettings.ViewportAdapter color = colorsByRoute.get(routeHolder);
        // A missing route is an error, not a default color, so stale tables show up at once.
        if (color == null) {
            throw new IllegalStateException(
                "unknown route " + routeHolder
                    + " - color selector might not be up to date with all the routes"
            );
        }
        return color;
    }
}
