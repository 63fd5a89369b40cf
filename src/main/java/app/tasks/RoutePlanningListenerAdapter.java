/*
 * Forwards each plan result from the NavigationManager to every modify listener of the
 * RoutePlanningTaskImpl. For each listener it builds one RoutePlanningEvent holding the update,
 * the action and the listener set, and hands it to notifyListener. With no listeners, nothing is
 * queued.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.RoutePlanner;
import app.route.manager.NavigationManager;

public final class RoutePlanningListenerAdapter implements NavigationManager.PlanResultListener {
    public final RoutePlanningTaskImpl planner;

    public RoutePlanningListenerAdapter(final RoutePlanningTaskImpl planner) {
        this.planner = planner;
    }

    @Override
    public final void onPlanResult(final RoutePlanner update, final RoutePlanner.PlanningAction action) {
        for(final RoutePlanningTask.RouteModifyListener listener : planner.modifyListeners) {
            planner.notifyListener(planner.new RoutePlanningEvent(listener, update, action, planner.modifyListeners));
        }
    }
}
