/*
 * Predicate that accepts a PlannedRoute only while the route manager reports its state as ACTIVE.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.core.value.RouteTask;
import app.data.Predicate;
import app.route.plan.PlannedRoute;

/**
 * Filters active routes
 */
public final class ActiveRouteFilter implements Predicate {
    public final ClRouteManagerImpl routeManager;

    public ActiveRouteFilter(final ClRouteManagerImpl routeManager) {
        this.routeManager = routeManager;
    }

    @Override
    public boolean test(Object __) {
        // The argument must be a PlannedRoute, or the cast throws ClassCastException.
        return routeManager.getRouteState((PlannedRoute)__) == RouteTask.RouteTaskState.ACTIVE;
    }
}
