/*
 * Route-result listener that publishes each RouteTask from the current-route task into a
 * RouteStateSource, wrapped with Maybe.of.
 */
package app.bridge;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;
import app.data.Maybe;

public final class RouteListener implements CurrentRouteTask.RouteResultListener {
    public final RouteStateSource target;

    @Override
    public final void onResult(RouteTask route) {
        target.setValue(Maybe.of(route));
    }

    public RouteListener(RouteStateSource target) {
        this.target = target;
    }
}
