/*
 * Consumes a proposed route. When it equals the captured route and the manager reports it
 * selected, the route's plan moves from ACTIVE to STARTED, provided the captured index is above
 * zero.
 */
package app.route.manager;

import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.PlannedRoute;
import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

public final class RouteStartChecker implements ValueConsumer {

    public final ClRouteManagerImpl routeManager;
    public final PlannedRoute route;
    public final int index;

    public RouteStartChecker(ClRouteManagerImpl routeManager, PlannedRoute route, int index) {
        this.routeManager = routeManager;
        this.route = route;
        this.index = index;
    }

    @Override
    public final void accept(final Object obj) {
        ClRouteManagerImpl manager = this.routeManager;
        PlannedRoute route = this.route;
        int index = this.index;
        PlannedRoute proposed = (PlannedRoute) obj;
        if (proposed.equals(route) && manager.isRouteSelected(proposed)) {
            PlanState planState = proposed.getPlan();
            // For example, index 1 with an ACTIVE plan gives STARTED. Index 0 leaves the plan
            // ACTIVE, and plans in any other phase are left unchanged.
            if (manager.getRoutePlanState(planState) == NavigationManager.PlanPhase.ACTIVE && index > 0) {
                manager.setRoutePlanState2(planState, NavigationManager.PlanPhase.STARTED);
            }
        }
    }
}
