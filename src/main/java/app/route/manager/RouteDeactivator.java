package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.ValueConsumer;
import app.route.plan.PlannedRoute;
import app.route.TripManager;
import app.util.DebugFlags;

/**
 * Consumer that deactivates a planned route in the engine and records its id as deactivated.
 */
public final class RouteDeactivator implements ValueConsumer {
    public final ClRouteManagerImpl routeManager;

    public RouteDeactivator(ClRouteManagerImpl clRouteManagerImpl) {
        this.routeManager = clRouteManagerImpl;
    }

    @Override
    public final void accept(Object obj) {
        ClRouteManagerImpl clRouteManagerImpl = this.routeManager;
        PlannedRoute plannedRoute = (PlannedRoute) obj;
        if (DebugFlags.DEBUG_UI) {
            // Only reads the id when debug flags are on. No state changes.
            plannedRoute.getDescription();
        }
        TripManager tripManager = clRouteManagerImpl.tripManager;
        if (DebugFlags.DEBUG_LOGGING) {
            plannedRoute.getDescription();
        }
        // The native route is deactivated before its id is recorded, so the pending uuid set holds
        // only routes already sent for deactivation.
        tripManager.tripApi.deactivateRoute(plannedRoute.getRoute());
        tripManager.pendingRouteUuids.add(plannedRoute.getDescription());
    }
}
