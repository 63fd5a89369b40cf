/*
 * Stores each incoming maneuver as the route of a RouteElementsManager, then asks that manager to
 * notify its decision points, passing true.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.Maneuver;

public final class CurrentRouteRelay implements CurrentRouteTask.RouteInfoListener {
    public final RouteElementsManager task;

    public CurrentRouteRelay(RouteElementsManager task) {
        this.task = task;
    }

    @Override
    public final void onRouteInfo(Maneuver info) {
        // The route is assigned before notifyDecisionPoints runs, so that call already finds the
        // new maneuver in the manager.
        task.route = info;
        task.notifyDecisionPoints(true);

    }
}
