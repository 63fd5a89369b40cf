/*
 * Consumer that takes a PlannedRoute and clears its suspended state through the route manager by
 * passing false.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.ValueConsumer;
import app.route.plan.PlannedRoute;

public final class RouteRefreshHandler implements ValueConsumer {
    public final ClRouteManagerImpl routeManager;

    @Override
    public void accept(final Object o) {
        routeManager.setRouteSuspended((PlannedRoute)o, false);
    }

    public RouteRefreshHandler(final ClRouteManagerImpl routeManager) {
        this.routeManager = routeManager;
    }
}
