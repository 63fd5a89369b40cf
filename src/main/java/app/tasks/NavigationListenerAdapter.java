/*
 * Ties a RoutePlanningTaskImpl to NavigationManager as a RouteProgressState; the code here only
 * keeps that owner.
 */
package app.tasks;

import app.route.manager.NavigationManager;

public final class NavigationListenerAdapter implements NavigationManager.RouteProgressState {
    public final RoutePlanningTaskImpl owner;

    public NavigationListenerAdapter(RoutePlanningTaskImpl routePlanningTaskImpl) {
        this.owner = routePlanningTaskImpl;
    }
}
