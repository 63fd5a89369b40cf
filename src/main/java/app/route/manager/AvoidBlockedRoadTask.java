/*
 * Takes a trip plan and reads its route result. It copies the result's plan options, enables them,
 * and sets a blocked length that grows with the route's travel distance. It then queues a route
 * request of the avoid-blocked-road kind. If the trip has no route result, it throws
 * IllegalStateException before any request is made.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RoutePlanner;
import app.data.Maybe;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.PlannedRoute;
import app.route.plan.RouteSummary;
import app.route.plan.TripPlan;

import app.support.Log2;

public final class AvoidBlockedRoadTask implements ValueConsumer {

    public final NavigationManagerImpl manager;

    public AvoidBlockedRoadTask(NavigationManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object object) {
        NavigationManagerImpl navigationManagerImpl = manager;
        TripPlan tripPlan = (TripPlan) object;

        Maybe<PlannedRoute> routeResult = navigationManagerImpl.routePlanningService.getRouteResult(tripPlan);
        // The exception is built whatever the outcome but is thrown only when no route result
        // exists.
        IllegalStateException illegalStateException = new IllegalStateException(Log2.newBuilder("Active route can not be null for trip: ").append(tripPlan.getTripId()).toString());

        if (!routeResult.isPresent()) {
            throw illegalStateException;
        }

        PlannedRoute plannedRoute = routeResult.get();
        PlanState.PlanOptions options = plannedRoute.getPlan().getOptions().copy2();

        options.setEnabled(true);

        // Blocked length is a fifth of the route, capped at 100 for routes up to 5000 and at 250 beyond.
        int travelDistance = ((RouteSummary) plannedRoute.getGuidance()).travelDistance;
        // For 3000, 3000/5 = 600 is capped to 100. For 8000, 1600 is capped to 250. For 400 the
        // result is 80.
        int blockedLength = travelDistance <= 5000 ? Math.min(travelDistance / 5, 100) : Math.min(travelDistance / 5, 250);

        options.setRouteAt(null, blockedLength);
        options.setMaxDetour(0);
        navigationManagerImpl.routePlanningService.addRouteRequest(RoutePlanner.PlanningAction.AVOID_BLOCKED_ROAD, tripPlan, options);
    }
}
