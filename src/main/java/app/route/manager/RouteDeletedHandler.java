package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.Route;
import app.util.DebugFlags;

import io.reactivex.functions.Consumer;

/**
 * Tells route-deleted listeners about a route only once its segment holder reaches the INVALID
 * state; other states are ignored.
 */
public final class RouteDeletedHandler implements Consumer<RouteSegmentHolder> {

    public final NavigationManagerImpl manager;

    public RouteDeletedHandler(NavigationManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(RouteSegmentHolder segmentHolder) {
        // Comparing from the constant side keeps a null state from throwing.
        if (Route.State.INVALID.equals(segmentHolder.state)) {
            Route route = segmentHolder.route;
            if (DebugFlags.DEBUG_LISTENERS) {
                String s = "notifyRouteDeletedListeners(route) " + route;
            }
            for (NavigationManager.RouteDeletedListener listener : manager.routeDeletedListeners) {
                listener.onRouteDeleted(route);
            }
        }
    }
}
