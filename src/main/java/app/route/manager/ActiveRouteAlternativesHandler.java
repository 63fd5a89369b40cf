package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import support.text.StringBuilders;
import app.core.value.RoutePlanner;
import app.data.Maybe;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.PlannedRoute;
import app.route.plan.TripPlan;

/**
 * Requests alternative routes for a trip's active route.
 */
public final class ActiveRouteAlternativesHandler implements ValueConsumer {
    public final NavigationManagerImpl manager;

    public ActiveRouteAlternativesHandler(NavigationManagerImpl navigationManagerImpl) {
        this.manager = navigationManagerImpl;
    }

    @Override
    public final void accept(Object obj) {
        NavigationManagerImpl navigationManagerImpl = this.manager;
        TripPlan tripPlan = (TripPlan) obj;
        Maybe<PlannedRoute> activeRoute = navigationManagerImpl.tripPlanner.getActiveRoute(tripPlan);
        // The exception is built up front but thrown only when there is no active route.
        IllegalStateException illegalStateException = new IllegalStateException(StringBuilders.newBuilder("Active route can not be null for trip: ").append(tripPlan.getId()).toString());
        if (activeRoute.isPresent()) {
            PlannedRoute plannedRoute = activeRoute.get();
            PlanState.Options copy = plannedRoute.getPlan().getOptions().copy();
            // Copied options are changed, so the active route's options stay untouched.
            copy.setEnabledOnly(false);
            // The detour limit is the alternative count minus one, e.g. 3 gives 2; a count of 0 or
            // less gives 1.
            copy.setMaxDetour(navigationManagerImpl.routeSettings.getAlternativeRouteCount() > 0 ? navigationManagerImpl.routeSettings.getAlternativeRouteCount() - 1 : 1);
            navigationManagerImpl.tripPlanner.planRoute(RoutePlanner.PlanningAction.FIND_ALTERNATIVES, tripPlan, new Maybe.Something<>(plannedRoute), copy);
            return;
        }
        throw illegalStateException;
    }
}
