package app.route.manager;

import app.core.value.RouteTask;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.PlannedRoute;
import app.route.plan.TripPlan;
import app.ui.search.AppUtilsKt;
import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

/**
 * When a planned route that is ACTIVE is pushed, it is demoted to PROPOSED, and the plan and trip
 * state changes are handled once.
 */
public final class RouteActivationHandler implements ValueConsumer {

    public final ClRouteManagerImpl routeManager;
    public final TripPlan trip;

    public RouteActivationHandler(final ClRouteManagerImpl routeManager, final TripPlan trip) {
        this.routeManager = routeManager;
        this.trip = trip;
    }

    @Override
    public final void accept(final Object obj) {
        ClRouteManagerImpl manager = this.routeManager;
        TripPlan trip = this.trip;
        PlannedRoute route = (PlannedRoute) obj;
        // Both checks run before any state change, so an invalid trip or route leaves the manager
        // untouched.
        trip.checkValid();
        route.checkValid();
        if (manager.getRouteState(route) == RouteTask.RouteTaskState.ACTIVE) {
            manager.setRouteState(route, RouteTask.RouteTaskState.PROPOSED);
            PlanState planState = route.getPlanState();
            // Only the first state that matches is handled, for both the plan and the trip.
            AppUtilsKt.findFirstMatching(planState.observeState(), new ActiveStatusPredicate(manager))
                .e0(new RoutePlanStateHandler(manager, planState));
            AppUtilsKt.findFirstMatching(trip.observeState(), new ActiveRouteFilter(manager))
                .e0(new TripPlanStateHandler(manager, trip));
        }
    }
}
