package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.Location2;
import app.core.value.RoutePlanner;
import app.data.Maybe;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.TripPlan;

import java.util.Collections;

/**
 * Once a trip plan completes, replans A-to-B from the stored location (the new departure) to the
 * trip's destination, using the primary route's options. The trip plan (TripRoute) gives its
 * destination as getOrigin, as AddWaypointCallback and WaypointRemover read it.
 */
public final class RoutePlanCompleteConsumer implements ValueConsumer {
    public final NavigationManagerImpl navigationManager;
    public final Location2 route;

    public RoutePlanCompleteConsumer(NavigationManagerImpl navigationManagerImpl, Location2 location) {
        this.navigationManager = navigationManagerImpl;
        this.route = location;
    }

    @Override
    public final void accept(Object obj) {
        NavigationManagerImpl navigationManagerImpl = this.navigationManager;
        Location2 location = this.route;
        TripPlan tripPlan = (TripPlan) obj;
        // The options are copied through their builder, so setting the detour below does not
        // change the original plan's options.
        PlanState.PlanOptions routeOptions = tripPlan.getPrimaryRoute().get().getOptions().copy2();
        // A max detour of 0 allows no detour on the replanned route.
        routeOptions.setMaxDetour(0);
        // Only one options entry is passed, so a single route is planned. The plan options and
        // context are reused from the completed trip.
        navigationManagerImpl.planTripUpdate(RoutePlanner.PlanningAction.PLAN_A_TO_B, Maybe.NOTHING, location, tripPlan.getOrigin(), Collections.singletonList(routeOptions), tripPlan.getIntermediateWaypoints());
    }
}
