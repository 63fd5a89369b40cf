/*
 * Deferred action that plans a new trip from a stored trip plan. It passes the stored options as
 * the only entry of the options list, together with the name, departure, destination and
 * waypoints.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.Location2;
import app.core.value.RoutePlanner;
import app.util.Action;
import app.data.Maybe;
import app.route.plan.PlanState;
import app.route.plan.TripPlan;
import app.route.plan.TripPlan2;

import java.util.Collections;
import java.util.List;

public final class PlanRouteRunnable implements Action {
    public final NavigationManagerImpl navigationManager;
    public final TripPlan routeRequest;
    public final PlanState.PlanOptions routeOption;

    public PlanRouteRunnable(NavigationManagerImpl navigationManager, TripPlan routeRequest,
            PlanState.PlanOptions routeOption) {
        this.navigationManager = navigationManager;
        this.routeRequest = routeRequest;
        this.routeOption = routeOption;
    }

    @Override
    public final void execute() {
        // Settings are read when execute runs, not at construction, so the trip is planned with
        // whatever the trip plan holds at that moment. They must be a TripPlan2, or the cast
        // throws ClassCastException.
        TripPlan2 settings = (TripPlan2) routeRequest.getSettings();
        String routeName = settings.name;
        Maybe.Something nameMaybe = new Maybe.Something<>(routeName);
        Location2 start = settings.departure;
        Location2 destination = settings.destination;
        List<Location2> waypoints = settings.waypoints;
        navigationManager.planNewTrip(RoutePlanner.PlanningAction.PLAN, nameMaybe, start, destination,
                Collections.singletonList(routeOption), waypoints);
    }
}
