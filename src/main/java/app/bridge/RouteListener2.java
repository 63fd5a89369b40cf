/*
 * Route-result listener that ignores the delivered route. Instead it sets a RouteActiveState to
 * the task's isRunning() at the time of the callback, so the state tracks whether the route task
 * is running.
 */
package app.bridge;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;
import app.model.StateHolder;

public final class RouteListener2 implements CurrentRouteTask.RouteResultListener {
    public final RouteActiveState target;
    public final CurrentRouteTask task;

    @Override
    public final void onResult(RouteTask route) {
        StateHolder target = this.target;
        CurrentRouteTask task = this.task;
        target.setValue(task.isRunning());
    }

    public RouteListener2(RouteActiveState target, CurrentRouteTask task) {
        this.target = target;
        this.task = task;
    }
}
