/*
 * Boolean state seeded from task.isRunning(). A RouteListener2 given this holder and the task is
 * registered as route listener, and a lambda that removes it joins disposables.
 */
package app.bridge;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.model.StateHolder;
import app.util.Action;

public class RouteActiveState extends StateHolder<Boolean> {
    public RouteActiveState(CurrentRouteTask task) {
        super(task.isRunning());

        CurrentRouteTask.RouteResultListener listener = new RouteListener2(this, task);

        task.addRouteListener(listener);

        Action action = () -> task.removeRouteListener(listener);

        disposables.add(action);
    }
}
