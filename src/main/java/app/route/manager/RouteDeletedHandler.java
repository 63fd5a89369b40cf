/*
 * Notifies the navigation manager's route-deleted listeners when a segment holder carries the
 * INVALID route task state; holders in any other state are ignored.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RouteTask;
import app.util.DebugFlags;

import io.reactivex.functions.Consumer;

public final class RouteDeletedHandler implements Consumer<RouteSegmentHolder> {

    public final NavigationManagerImpl manager;

    public RouteDeletedHandler(NavigationManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(RouteSegmentHolder segmentHolder) {
        if (RouteTask.RouteTaskState.INVALID.equals(segmentHolder.routeType)) {
            RouteTask route = segmentHolder.route;
            if (DebugFlags.DEBUG_LISTENERS) {
                String message = "notifyRouteDeletedListeners(route) " + route;
            }
            // Listeners get the same route in list order on the caller's thread; one that throws
            // stops those after it.
            for (NavigationManager.RouteConsumer listener : manager.routeDeletedListeners) {
                listener.accept(route);
            }
        }
    }
}
