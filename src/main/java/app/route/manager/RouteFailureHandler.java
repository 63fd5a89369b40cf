/*
 * Error consumer bound to one route manager and trip. On any Throwable, it clears the trip's
 * active route by calling updateActiveRoute with null, and the error itself is not used.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.ValueConsumer;
import app.route.plan.TripPlan;

public final class RouteFailureHandler implements ValueConsumer {
    public final ClRouteManagerImpl manager;
    public final TripPlan trip;

    public RouteFailureHandler(ClRouteManagerImpl clRouteManagerImpl, TripPlan tripPlan) {
        this.manager = clRouteManagerImpl;
        this.trip = tripPlan;
    }

    @Override
    public final void accept(Object obj) {
        ClRouteManagerImpl clRouteManagerImpl = this.manager;
        TripPlan tripPlan = this.trip;
        Throwable throwable = (Throwable) obj;
        clRouteManagerImpl.updateActiveRoute(tripPlan, null);
    }
}
