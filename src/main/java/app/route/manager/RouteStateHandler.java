package app.route.manager;

import app.core.value.RouteTask;
import app.util.DebugFlags;

import io.reactivex.functions.Consumer;

/**
 * Forwards each route and its state to the listener, then logs if verbose.
 */
public final class RouteStateHandler implements Consumer {
    public final NavigationManager.RouteStateConsumer listener;

    public RouteStateHandler(NavigationManager.RouteStateConsumer routeStateListener) {
        this.listener = routeStateListener;
    }

    @Override
    public void accept(Object obj)
    {
        RouteTask route = ((RouteSegmentHolder) obj).route;
        RouteTask.RouteTaskState routeType = ((RouteSegmentHolder) obj).routeType;
        // The listener is called before the log, so logging never delays or blocks it.
        this.listener.accept(route, routeType);
        if (DebugFlags.VERBOSE) {
            String message = "onRouteState() " + route + ", " + routeType;
        }
    }

}
