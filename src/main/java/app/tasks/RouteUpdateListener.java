/*
 * Forwards each navigation route event to every RouteResultListener registered on the host
 * CurrentRouteTaskImpl. One LocationChangeEvent per listener, carrying the host's current route
 * data, is queued through notifyListener.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;
import app.route.manager.NavigationManager;

public final class RouteUpdateListener implements NavigationManager.RouteEventListener {
    public final CurrentRouteTaskImpl host;

    public RouteUpdateListener(CurrentRouteTaskImpl host) {
        this.host = host;
    }

    @Override
    public final void onRouteEvent(RouteTask routeTask) {
        CurrentRouteTaskImpl task = host;

        for (CurrentRouteTask.RouteResultListener listener : task.locationListeners) {
            CurrentRouteTaskImpl.LocationChangeEvent event =
                    task.new LocationChangeEvent(listener, task.getRouteData(), task.locationListeners);
            task.notifyListener(event);
        }
    }
}
