/*
 * Predicate that casts each input to a PlannedRoute and keeps it when the route manager reports
 * the leg as valid. Any other input type throws ClassCastException.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.Predicate;
import app.route.plan.PlannedRoute;

public final class ClRouteFilter implements Predicate {
    public final ClRouteManagerImpl routeManager;

    public ClRouteFilter(ClRouteManagerImpl routeManager) {
        this.routeManager = routeManager;
    }

    @Override
    public final boolean test(Object input) {
        return routeManager.isLegValid((PlannedRoute) input);
    }
}
