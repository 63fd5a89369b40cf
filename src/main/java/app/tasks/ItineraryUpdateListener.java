package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.RoutePlanner;
import app.route.manager.NavigationManager;

/******
 * Forwards plan updates from the navigation manager to the listeners of the route planning task.
 *****
 */
public final class ItineraryUpdateListener implements NavigationManager.PlanConsumer {
    public final RoutePlanningTaskImpl planner;

    public ItineraryUpdateListener(RoutePlanningTaskImpl planner) {
        this.planner = planner;
    }

    // CLASS OVERRIDES

    @Override
    public final void accept(RoutePlanner planner) {
        // Delivers the same plan to every listener of the owning task, one queued delivery each.
        for (final RoutePlanningTask.RouteResultListener listener : this.planner.resultListeners) {
            // The delivery is an inner class of the task, so it is created through the task
            // instance.
            this.planner.notifyListener(this.planner.new PlanResultDelivery(listener, planner, this.planner.resultListeners));
        }
    }
}
