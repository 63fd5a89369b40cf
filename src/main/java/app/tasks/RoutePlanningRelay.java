/*
 * Relays each route task from the navigation manager to every route-data listener of a
 * RoutePlanningTaskImpl. One RouteDataNotification is built per listener, and the task's
 * notifyListener delivers it.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.RouteTask;
import app.route.manager.NavigationManager;

public final class RoutePlanningRelay implements NavigationManager.RouteConsumer {
    public final RoutePlanningTaskImpl task;

    public RoutePlanningRelay(RoutePlanningTaskImpl task) {
        this.task = task;
    }

    @Override
    public final void accept(RouteTask data) {
        for (RoutePlanningTask.RouteDataListener dataListener : task.routeDataListeners) {
            // RouteDataNotification is an inner class of the task, so it is created on the task
            // instance with task.new.
            task.notifyListener(task.new RouteDataNotification(dataListener, data, task.routeDataListeners));
        }
    }
}
