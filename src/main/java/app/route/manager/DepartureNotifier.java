/*
 * Reactive Consumer that unwraps a Maybe of Location2 and hands the result to each RouteListener
 * held by the navigation manager, in the order the routeListeners collection iterates.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.Location2;
import app.data.Maybe;
import app.util.DebugFlags;

import io.reactivex.functions.Consumer;

public final class DepartureNotifier implements Consumer {

    public final NavigationManagerImpl navigationManager;

    public DepartureNotifier(final NavigationManagerImpl navigationManager) {
        this.navigationManager = navigationManager;
    }

    @Override
    public final void accept(final Object o) {
        final NavigationManagerImpl navigationManager = this.navigationManager;
        final Maybe maybeLocation = (Maybe) o;
        final RouteManagerBase.ManagerRegistration descriptor = NavigationManagerImpl.MANAGER_DESCRIPTOR;
        // An empty Maybe yields null here, and that null is passed on to every listener, so
        // RouteListener implementations must tolerate a null location.
        final Location2 location = (Location2) maybeLocation.orNull();
        if (DebugFlags.DEBUG_INFO) {
            // Debug message; not otherwise used.
            final String message = "notifyDepartureChangedListeners(location) " + location;
        }
        for (NavigationManager.RouteListener listener : navigationManager.routeListeners) {
            listener.onLocation(location);
        }
    }
}
