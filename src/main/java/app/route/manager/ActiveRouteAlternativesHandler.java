/*
 * Asks the navigation manager's planning service to replan a received trip plan with the
 * FIND_ALTERNATIVES action. It starts from the trip's current route result and a copy of that
 * route's plan options, adjusted before the request. If the planning service holds no route for
 * the trip, it throws an IllegalStateException naming the trip id.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RoutePlanner;
import app.data.Maybe;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.PlannedRoute;
import app.route.plan.TripPlan;

public final class ActiveRouteAlternativesHandler implements ValueConsumer {
    public final NavigationManagerImpl manager;

    public ActiveRouteAlternativesHandler(NavigationManagerImpl navigationManagerImpl) {
        this.manager = navigationManagerImpl;
    }

    @Override
    public final void accept(Object obj) {
        NavigationManagerImpl navigationManagerImpl = this.manager;
        TripPlan tripPlan = (TripPlan) obj;
        Maybe<PlannedRoute> activeRoute = navigationManagerImpl.routePlanningService.getRouteResult(tripPlan);
        // The exception is built before the presence check, but it is only thrown when no route
        // result exists.
        IllegalStateException illegalStateException = new IllegalStateException(new StringBuilder("Active route can not be null for trip: ").append(tripPlan.getTripId()).toString());
        if (activeRoute.isPresent()) {
            PlannedRoute plannedRoute = activeRoute.get();
            PlanState.PlanOptions copy = plannedRoute.getPlan().getOptions().copy2();
            copy.setEnabledOnly(false);
            // The detour limit is one less than the configured alternatives count, so a count of 3
            // gives 2. A count of zero or below falls back to 1.
            copy.setMaxDetour(navigationManagerImpl.routeSettings.getAlternativesCount() > 0 ? navigationManagerImpl.routeSettings.getAlternativesCount() - 1 : 1);
            navigationManagerImpl.routePlanningService.replanTrip(RoutePlanner.PlanningAction.FIND_ALTERNATIVES, tripPlan, new Maybe.Something<>(plannedRoute), copy);
            return;
        }
        throw illegalStateException;
    }
}
