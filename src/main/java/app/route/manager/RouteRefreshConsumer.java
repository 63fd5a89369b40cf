/*
 * Handles a consumed route planner. When the planning service's canRemoveRoute returns false for
 * it, the service's routes are cleared and the request is removed; when it returns true, nothing
 * happens.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RoutePlanner;
import app.data.ValueConsumer;
import app.route.plan.TripPlan;

public final class RouteRefreshConsumer implements ValueConsumer {

    public final NavigationManagerImpl navigationManager;

    public RouteRefreshConsumer(NavigationManagerImpl navigationManager) {
        this.navigationManager = navigationManager;
    }

    @Override
    public final void accept(Object value) {
        RoutePlanner rp = (RoutePlanner) value;
        // The value must be both a RoutePlanner and a TripPlan, or a cast throws
        // ClassCastException.
        if (!navigationManager.routePlanningService.canRemoveRoute((TripPlan) rp)) {
            navigationManager.routePlanningService.clearRoutes();
            navigationManager.routePlanningService.removeRouteRequest((TripPlan) rp);
        }
    }
}
