/*
 * Handles each optional active-route value: it sets the navigation manager's active flag, informs
 * the route event listeners, then does follow-up work on the same manager for the route.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RouteTask;
import app.data.Maybe;
import app.util.DebugFlags;

import app.support.Log2;

import io.reactivex.functions.Consumer;

public final class ActiveRouteNotifier implements Consumer {
    public final NavigationManagerImpl manager;

    public ActiveRouteNotifier(NavigationManagerImpl navigationManagerImpl) {
        this.manager = navigationManagerImpl;
    }

    @Override
    public final void accept(Object object) {

        Maybe routeMaybe = (Maybe) object;
        NavigationManagerImpl navigationManagerImpl = this.manager;

        RouteTask routeTask = (RouteTask) routeMaybe.orNull();
        // The flag depends only on whether a route is present, so an empty value clears it and the
        // listeners below receive null.
        navigationManagerImpl.setRouteActive(routeTask != null);
        if (DebugFlags.DEBUG_LOGGING) {
            Log2.concat("notifyActiveRouteListeners(route) ", routeTask);
        }
        for (NavigationManager.RouteEventListener routeEventListener : navigationManagerImpl.routeEventListeners) {
            routeEventListener.onRouteEvent(routeTask);
        }
        // This runs after the listeners. A present route goes to RestoredRouteHandler; an empty
        // one clears the manager's disposables.
        Maybe.of(routeTask).peek(new RestoredRouteHandler(navigationManagerImpl)).ifEmpty(navigationManagerImpl.disposables::clear);
    }
}
