/*
 * On every route-plan progress callback, ignoring both arguments, clears the owner's route
 * elements and then re-sends the emptied collection to its route-collection listeners.
 */
package app.tasks;

import app.route.manager.NavigationManager;

import java.util.EnumSet;

public final class RouteChangeListener implements NavigationManager.RoutePlanProgressListener {
    public final RouteElementsManager owner;

    public RouteChangeListener(RouteElementsManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(int changedFlags, EnumSet route) {
        RouteElementsManager manager = owner;
        manager.clearState();
        manager.notifyRouteCollectionListeners();
    }
}
