/*
 * Obtains a route planning task and a current route task from the application storage once, at
 * construction, and exposes them as final fields.
 */
package app.map.defaultmap;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.context.AppContext;

public final class RouteTasks {

    public final RoutePlanningTask routePlanningTask;
    public final CurrentRouteTask currentRouteTask;

    /**
     * @param appContext application context
     */
    public RouteTasks(final AppContext appContext) {
        // Both tasks come from the same storage; this class keeps no other state and releases
        // neither task.
        RoutePlanningTask routePlanningTasks =
                appContext.getStorage().newTask(RoutePlanningTask.class);
        this.routePlanningTask = routePlanningTasks;
        CurrentRouteTask currentRouteTasks =
                appContext.getStorage().newTask(CurrentRouteTask.class);
        this.currentRouteTask = currentRouteTasks;
    }
}
