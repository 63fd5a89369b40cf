/*
 * Relays each active-route event from the navigation manager to every listener in the owner's
 * activeRouteListeners. It posts one task per listener through the owner's settings, using that
 * listener as the token.
 */
package app.tasks;

import app.core.value.RouteTask;
import app.mapview.MapViewComponent;
import app.route.manager.NavigationManager;
import app.util.DebugFlags;

import java.util.Objects;

public final class ActiveRouteNotifier implements NavigationManager.RouteEventListener {
    public final RouteListenerManager owner;

    public ActiveRouteNotifier(RouteListenerManager routeListenerManager) {
        this.owner = routeListenerManager;
    }

    @Override
    public final void onRouteEvent(RouteTask clRoute) {
        RouteListenerManager owner = this.owner;
        Objects.requireNonNull(owner);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onActiveRoute(), activeRoute: " + clRoute;
        }
        // Delivery is deferred: the loop only posts tasks, so listeners receive clRoute when each
        // posted task runs, not during this call.
        for (MapViewComponent.ListenerSet.ItemUpdateListener listener : owner.activeRouteListeners) {
            owner.settings.postToToken(() -> {
                listener.onItemUpdated(clRoute);
            }, listener);
        }
    }
}
