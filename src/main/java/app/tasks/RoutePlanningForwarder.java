/*
 * Fans a parameterless planning event out to the CompletionCallback listeners held by the owning
 * RoutePlanningTaskImpl. Each listener gets its own PlanningNotifier, built with that listener and
 * the full listener collection, which is then queued through the owner's notifyListener.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.route.manager.NavigationManager;

public final class RoutePlanningForwarder implements NavigationManager.VoidListener {

    public final RoutePlanningTaskImpl owner;

    public RoutePlanningForwarder(RoutePlanningTaskImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent() {
        RoutePlanningTaskImpl routePlanningTask = owner;
        // Queue a notification for each registered listener
        for (RoutePlanningTask.CompletionCallback listener : routePlanningTask.planningListeners) {
            routePlanningTask.notifyListener(new RoutePlanningTaskImpl.PlanningNotifier(listener, routePlanningTask.planningListeners));
        }
    }

}
