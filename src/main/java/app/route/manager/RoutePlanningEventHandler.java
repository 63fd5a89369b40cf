package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.PlanningError;
import app.core.value.RoutePlanner.PlanningEvent;
import app.core.value.planning.TripPlanningReason;
import app.route.plan.TripPlan;
import app.util.DebugFlags;

import java.util.EnumSet;

import io.reactivex.functions.Consumer;

/**
 * Forwards trip planning progress to the listeners of the navigation manager.
 */
public final class RoutePlanningEventHandler implements Consumer<TripPlanner.TripPlanningResult> {

    /**
     * Owning manager whose listener lists and planning event stream receive every forwarded
     * result.
     */
    public final NavigationManagerImpl manager;

    public RoutePlanningEventHandler(NavigationManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(TripPlanner.TripPlanningResult result) {
        TripPlan trip = result.trip;
        TripPlanningReason reason = result.reason;
        // A started result clears the active route only for new routes, so listeners see an
        // inactive route before the start notification.
        if (result.isStarted()) {
            if (reason.isNewRoute()) {
                manager.setRouteActive(false);
            }
            if (DebugFlags.DEBUG_LISTENERS) {
                String s = "notifyRoutePlanningStartedListeners(tripPlanningReason) " + reason;
            }
            for (NavigationManager.RoutePlanningStartedListener listener : manager.routePlanningStartedListeners) {
                listener.onRoutePlanningStarted(trip, reason);
            }
            manager.planningEvents.onNext(new PlanningEvent(PlanningEvent.PlanningStatus.STARTED, trip, reason));
        } else if (result.phase == TripPlanner.TripPlanningResult.Phase.FINISHED) {
            TripPlanner.TripPlanningResult.Code code = result.code;
            // Only NO_ROUTE_FOUND is reported as a failure; any other non-success code produces no
            // failure and no finished-listener call.
            if (code == TripPlanner.TripPlanningResult.Code.NO_ROUTE_FOUND) {
                if (code.ordinal() != 2) {
                    throw new IllegalStateException("Unknown error code: " + code);
                }
                // The reported error depends on why the trip was planned
                manager.notifyRoutePlanningFailed(reason != TripPlanningReason.FIND_ALTERNATIVES && reason != TripPlanningReason.AVOID_PART_OF_ROUTE
                        ? reason == TripPlanningReason.AVOID_BLOCKED_ROAD ? 10 : reason == TripPlanningReason.ADD_WAYPOINT ? 11 : 3
                        : 9, EnumSet.noneOf(PlanningError.Cause.class));
            } else if (code == TripPlanner.TripPlanningResult.Code.SUCCESS) {
                if (DebugFlags.DEBUG_LISTENERS) {
                    String s = "notifyTripPlanningFinishedListeners(trip, tripPlanningReason) " + trip + ", " + reason;
                }
                for (NavigationManager.TripPlanningFinishedListener listener : manager.tripPlanningFinishedListeners) {
                    listener.onTripPlanningFinished(trip, reason);
                }
            }
            // The FINISHED event is emitted for every finished result, success or failure, after
            // the listeners ran.
            manager.planningEvents.onNext(new PlanningEvent(PlanningEvent.PlanningStatus.FINISHED, trip, reason));
        }
    }
}
