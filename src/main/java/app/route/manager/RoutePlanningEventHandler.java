/*
 * A started result may mark the route inactive, then notifies the planning-started listeners and
 * emits a STARTED event. A finished result reports a failure code when no route was found,
 * notifies the trip-planning-finished listeners on success, and for every code emits a FINISHED
 * event. A result that is neither started nor finished changes nothing.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.PositionSample;
import app.core.value.RoutePlanner.PlanningEvent;
import app.core.value.RoutePlanner;
import app.route.plan.TripPlan;
import app.util.DebugFlags;

import java.util.EnumSet;

import io.reactivex.functions.Consumer;

/**
 * Forwards trip planning progress to the listeners of the navigation manager.
 */
public final class RoutePlanningEventHandler implements Consumer<TripPlanningContract.TripPlanningResult> {

    public final NavigationManagerImpl manager;

    public RoutePlanningEventHandler(NavigationManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(TripPlanningContract.TripPlanningResult result) {
        TripPlan trip = result.trip;
        RoutePlanner.PlanningAction reason = result.reason;
        if (result.isStarted()) {
            // Only reasons in ROUTE_CALCULATING_ACTIONS mark the route inactive; the listeners
            // still run for every started result.
            if (RoutePlanner.PlanningAction.ROUTE_CALCULATING_ACTIONS.contains(reason)) {
                manager.setRouteActive(false);
            }
            if (DebugFlags.DEBUG_LISTENERS) {
                String message = "notifyRoutePlanningStartedListeners(tripPlanningReason) " + reason;
            }
            for (NavigationManager.PlanResultNotifier listener : manager.routePlanningStartedListeners) {
                listener.notifyPlanResult(trip, reason);
            }
            manager.planningEvents.onNext(new PlanningEvent(PlanningEvent.PlanningStatus.STARTED, trip, reason));
        } else if (result.status == TripPlanningContract.TripPlanningResult.ResultState.FINISHED) {
            TripPlanningContract.TripPlanningResult.ResultCode code = result.resultCode;
            // The failure code is picked by reason: FIND_ALTERNATIVES and AVOID_PART_OF_ROUTE give
            // 9, AVOID_BLOCKED_ROAD gives 10, ADD_WAYPOINT gives 11, and any other reason gives 3;
            // an empty set of road types is passed.
            if (code == TripPlanningContract.TripPlanningResult.ResultCode.NO_ROUTE_FOUND) {
                if (code.ordinal() != 2) {
                    throw new IllegalStateException("Unknown error code: " + code);
                }
                // The reported error depends on why the trip was planned
                manager.notifyPlanFailed(reason != RoutePlanner.PlanningAction.FIND_ALTERNATIVES && reason != RoutePlanner.PlanningAction.AVOID_PART_OF_ROUTE
                        ? reason == RoutePlanner.PlanningAction.AVOID_BLOCKED_ROAD ? 10 : reason == RoutePlanner.PlanningAction.ADD_WAYPOINT ? 11 : 3
                        : 9, EnumSet.noneOf(PositionSample.RoadType.class));
            } else if (code == TripPlanningContract.TripPlanningResult.ResultCode.SUCCESS) {
                if (DebugFlags.DEBUG_LISTENERS) {
                    String message = "notifyTripPlanningFinishedListeners(trip, tripPlanningReason) " + trip + ", " + reason;
                }
                for (NavigationManager.PlanResultListener listener : manager.tripPlanningFinishedListeners) {
                    listener.onPlanResult(trip, reason);
                }
            }
            // Emitted for every finished result, after the failure report or the listeners.
            manager.planningEvents.onNext(new PlanningEvent(PlanningEvent.PlanningStatus.FINISHED, trip, reason));
        }
    }
}
