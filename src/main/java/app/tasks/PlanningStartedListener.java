/*
 * Relays a route-planning start from the NavigationManager to the modify listeners of the owning
 * RoutePlanningTaskImpl. It queues one PlanningStartedEvent per listener through notifyListener,
 * and each event carries the listener set, the planner update and the reason.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.RoutePlanner;
import app.route.manager.NavigationManager;
import app.util.DebugFlags;

public final class PlanningStartedListener implements NavigationManager.PlanResultNotifier {
    public final RoutePlanningTaskImpl owner;

    public PlanningStartedListener(final RoutePlanningTaskImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void notifyPlanResult(final RoutePlanner update, final RoutePlanner.PlanningAction reason) {
        RoutePlanningTaskImpl planner = owner;

        if( DebugFlags.DEBUG_LOGGING) {
            final String message = "onRoutePlanningStarted tripPlanningReason: " + reason;
        }

        // No event is queued when modifyListeners is empty.
        for(final RoutePlanningTask.RouteModifyListener listener : planner.modifyListeners) {
            planner.notifyListener(planner.new PlanningStartedEvent(listener, planner.modifyListeners, update, reason));
        }
    }
}
