/*
 * Replans a trip to avoid one part of its current route, given as a route element with start and
 * end indices. The distance is end minus start. Marker values of -1 throw
 * IllegalArgumentException, and a missing route result throws IllegalStateException. Otherwise the
 * route's options, taken through copy2, carry the start and distance into a replan of the
 * avoid-part-of-route kind, which is also given the current route.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RouteElement;
import app.core.value.RoutePlanner;
import app.data.Maybe;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.PlannedRoute;
import app.route.plan.TripPlan;

import app.support.Log2;

public final class AvoidPartTask implements ValueConsumer {

    public final NavigationManagerImpl manager;
    public final RouteElement range;

    public AvoidPartTask(NavigationManagerImpl manager, RouteElement range) {
        this.manager = manager;
        this.range = range;
    }

    @Override
    public final void accept(Object object) {
        NavigationManagerImpl navigationManagerImpl = manager;
        RouteElement routeElement = range;
        TripPlan tripPlan = (TripPlan) object;

        int startOffset = routeElement.getStartIndex();
        // For start 10 and end 25 the distance is 15. For start 25 and end 10 it is -15, which the
        // check below lets through.
        int distance = routeElement.getEndIndex() - startOffset;

        // -1 marks an invalid start, end or distance; a distance is -1 only when end is one less
        // than start, so other negative distances pass.
        if (startOffset == -1 || routeElement.getEndIndex() == -1 || distance == -1) {
            throw new IllegalArgumentException("Avoid start offset or distance is invalid.");
        }

        Maybe<PlannedRoute> routeResult = navigationManagerImpl.routePlanningService.getRouteResult(tripPlan);
        // The exception is created whatever the result but is thrown only when no route result is
        // present.
        IllegalStateException illegalStateException = new IllegalStateException(Log2.newBuilder("Active route can not be null for trip: ").append(tripPlan.getTripId()).toString());
        if (!routeResult.isPresent()) {
            throw illegalStateException;
        }
        PlannedRoute plannedRoute = routeResult.get();
        PlanState.PlanOptions options = plannedRoute.getPlan().getOptions().copy2();

        options.updateRoute(null, startOffset, distance);
        options.setMaxDetour(0);

        navigationManagerImpl.routePlanningService.replanTrip(
                RoutePlanner.PlanningAction.AVOID_PART_OF_ROUTE, tripPlan, new Maybe.Something<>(plannedRoute), options);
    }
}
