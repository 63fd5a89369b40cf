/*
 * Reacts to a planned route after the route criteria change. When the route's status is valid, it
 * resets route planning, marks the criteria disabled and plans a new route from the trip's
 * departure and waypoints with the UPDATE_CRITERIA reason. Otherwise it asks the trip planner to
 * replan the existing trip for the same reason, with the stored strategy and a no-op result
 * consumer.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RouteRequest;
import app.core.value.planning.TripPlanningReason;
import app.data.NoOp;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.PlannedRoute;
import app.route.manager.plan.RouteStatus;
import app.route.manager.plan.TripLocations;
import app.route.manager.plan.TripLocationsImpl;
import app.route.plan.TripPlan;

/**
 * The criteria update consumer consumes {@link PlannedRoute} values
 */
public final class CriteriaUpdateConsumer implements ValueConsumer<PlannedRoute> {

    public final NavigationManagerImpl manager;
    public final TripPlan trip;
    public final RouteRequest.RouteOptions criteria;
    public final PlanState.PlanOptions strategy;

    public CriteriaUpdateConsumer(NavigationManagerImpl manager, TripPlan trip, RouteRequest.RouteOptions criteria, PlanState.PlanOptions strategy) {
        this.manager = manager;
        this.trip = trip;
        this.criteria = criteria;
        this.strategy = strategy;
    }

    @Override
    public final void accept(PlannedRoute route) {
        // The status must be a RouteStatus, and the locations a TripLocationsImpl, or the casts
        // throw ClassCastException.
        if (((RouteStatus) route.getStatus()).isValid()) {
            manager.resetRoutePlanning();
            TripLocations locations = trip.getLocations();
            // The criteria are marked disabled before planRoute receives them.
            criteria.setState(RouteRequest.RouteOptions.State.DISABLED);
            TripLocationsImpl tripLocations = (TripLocationsImpl) locations;
            manager.planRoute(tripLocations.departure, tripLocations.waypoints, TripPlanningReason.UPDATE_CRITERIA, (PlanState.PlanOptions) criteria);
        } else {
            manager.tripPlanner.replan(TripPlanningReason.UPDATE_CRITERIA, trip, NoOp.INSTANCE, strategy);
        }
    }
}
