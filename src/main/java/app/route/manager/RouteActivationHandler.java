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
        // Identity reads (the manager logs trip and route ids the same way) before any state change.
        trip.getTripId();
        route.getId();
        if (manager.getRouteState(route) == RouteTask.RouteTaskState.ACTIVE) {
            // The previously active route goes back to PROPOSED.
            manager.setRouteState2(route, RouteTask.RouteTaskState.PROPOSED);
            PlanState planState = route.getPlan();
            // A plan left without any ACTIVE route falls back to PLANNED (the phase that goes with
            // PROPOSED routes).
            if (!AppUtilsKt.findFirstMatching(planState.getRoutes(), new ActiveStatusPredicate(manager)).isPresent()) {
                manager.setRoutePlanState2(planState, NavigationManager.PlanPhase.PLANNED);
            }
            // A trip left without any ACTIVE route publishes that it has no active route.
            if (!AppUtilsKt.findFirstMatching((java.util.List) trip.getRouteProposals(), new ActiveRouteFilter(manager)).isPresent()) {
                manager.updateActiveRoute(trip, null);
            }
        }
    }
}
