/*
 * Predicate that accepts a plan state exactly when the route manager says a stop is allowed for
 * it; it keeps no state besides that manager.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.Predicate;
import app.route.plan.PlanState;

public final class RouteFilter implements Predicate {
    public final ClRouteManagerImpl routeManager;

    public RouteFilter(ClRouteManagerImpl clRouteManagerImpl) {
        this.routeManager = clRouteManagerImpl;
    }

    @Override
    public final boolean test(Object obj) {
        return this.routeManager.isStopAllowed((PlanState) obj);
    }
}
