/*
 * Relays a navigation manager's boolean change to every toggle listener of the owning
 * current-route task. It first clears that listener set's pending tokens and then queues one
 * state-change event per listener.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.route.manager.NavigationManager;

public final class InternalListener implements NavigationManager.BooleanListener {
    public final CurrentRouteTaskImpl owner;

    public InternalListener(CurrentRouteTaskImpl currentRouteTaskImpl) {
        this.owner = currentRouteTaskImpl;
    }

    @Override
    public final void onChanged(boolean isActive) {
        CurrentRouteTaskImpl task = this.owner;
        task.clearTokens(task.stateListeners);
        for (CurrentRouteTask.ToggleListener entry : task.stateListeners) {
            task.notifyListener(task.new StateChangeEvent(entry, isActive, task.stateListeners));
        }
    }
}
