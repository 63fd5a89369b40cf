/*
 * Current-route state seeded with task.getRouteData(), so it holds the route already present at
 * construction. A RouteListener then updates it until disposal removes the listener.
 */
package app.bridge;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;
import app.data.Maybe;
import app.model.StateHolder;

public class RouteStateSource extends StateHolder<Maybe<RouteTask>> {

    public RouteStateSource(CurrentRouteTask task) {
        super(Maybe.of(task.getRouteData()));

        CurrentRouteTask.RouteResultListener listener = new RouteListener(this);
        task.addRouteListener(listener);
        disposables.add(() -> task.removeRouteListener(listener));
    }

}
