/*
 * Unpacks a RouteSegmentHolder into its route and state and forwards both to the stored
 * RouteStateListener; with DebugFlags.VERBOSE set, it also builds a message with both values after
 * the listener returns.
 */
package app.route.manager;

import app.core.value.RouteTask;
import app.util.DebugFlags;

import io.reactivex.functions.Consumer;

public final class RouteStateHandler implements Consumer {
    public final RoutePlanningService.RouteStateListener listener;

    public RouteStateHandler(RoutePlanningService.RouteStateListener routeStateListener) {
        this.listener = routeStateListener;
    }

    @Override
    public void accept(Object obj)
    {
        RouteTask route = ((RouteSegmentHolder) obj).route;
        RouteTask.State routeType = ((RouteSegmentHolder) obj).routeType;
        this.listener.onRouteState(route, routeType);
        if (DebugFlags.VERBOSE) {
            String message = "onRouteState() " + route + ", " + routeType;
        }
    }

}
