/*
 * Forwards each planned route it receives to the route manager as the new active route, along with
 * the trip taken from that route's plan.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.ValueConsumer;
import app.route.plan.PlannedRoute;

public final class ActiveRouteUpdater implements ValueConsumer {
    public final ClRouteManagerImpl routeManager;

    public ActiveRouteUpdater(ClRouteManagerImpl clRouteManagerImpl) {
        this.routeManager = clRouteManagerImpl;
    }

    @Override
    public final void accept(Object obj) {
        // The same object is cast twice, so anything other than a PlannedRoute fails with
        // ClassCastException before the manager is called.
        this.routeManager.updateActiveRoute(((PlannedRoute) obj).getPlan().getTrip(), (PlannedRoute) obj);
    }
}
