/*
 * A singleton RxJava function that turns a trip planning result into a planning event carrying the
 * same trip and planning action.
 */
package app.route.manager;

import app.core.value.RoutePlanner;
import app.route.plan.TripPlan;
import com.obsatro.navui.sigtaskkit.managers.ClRouteProposalManagerImpl;

import io.reactivex.functions.Function;

public final class RouteProposalMapper implements Function {
    public static final RouteProposalMapper INSTANCE = new RouteProposalMapper();

    @Override
    public final Object apply(final Object obj) {
        TripPlanningContract.TripPlanningResult result = (TripPlanningContract.TripPlanningResult) obj;
        RouteManagerBase.ManagerRegistration registration = ClRouteProposalManagerImpl.FACTORY;
        RoutePlanner.PlanningEvent event;
        // isStarted is checked first and wins over the status. A ROUTE_PROPOSED status maps to
        // ROUTE_PROPOSED, and every other result, whatever its status, becomes FINISHED.
        if (result.isStarted()) {
            TripPlan plan = result.trip;
            RoutePlanner.PlanningAction action = result.reason;
            event = new RoutePlanner.PlanningEvent(RoutePlanner.PlanningEvent.PlanningStatus.STARTED, plan, action);
        } else if (result.status == TripPlanningContract.TripPlanningResult.ResultState.ROUTE_PROPOSED) {
            TripPlan plan = result.trip;
            RoutePlanner.PlanningAction action = result.reason;
            event = new RoutePlanner.PlanningEvent(RoutePlanner.PlanningEvent.PlanningStatus.ROUTE_PROPOSED, plan, action);
        } else {
            TripPlan plan = result.trip;
            RoutePlanner.PlanningAction action = result.reason;
            event = new RoutePlanner.PlanningEvent(RoutePlanner.PlanningEvent.PlanningStatus.FINISHED, plan, action);
        }
        return event;
    }
}
