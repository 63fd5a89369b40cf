/*
 * Route-progress state that starts with an empty RouteProgressState (null and zero fields) and is
 * updated by a RouteUpdateForwarder registered as a summary listener on the task; disposal
 * unregisters it.
 */
package app.bridge;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.model.StateHolder;
import app.route.summary.RouteProgressState;

public class CurrentRouteState extends StateHolder<RouteProgressState> {
    public CurrentRouteState(CurrentRouteTask task) {
        super(new RouteProgressState(null, 0, 0, null, 0, 0, null));

        CurrentRouteTask.RouteSummaryListener currentRouteListener = new RouteUpdateForwarder(this);
        task.addSummaryListener(currentRouteListener);
        disposables.add(() -> task.removeSummaryListener(currentRouteListener));
    }

}
