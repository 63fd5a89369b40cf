/*
 * Handles a route planning result by refreshing the location modifiers and calling
 * updateRouteSearch with whether the current route task holds route data.
 */
package app.search.controller;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.RoutePlanner;

public final class RoutePlanningCallback implements RoutePlanningTask.RouteResultListener {
    public final BaseResultsListSearchController controller;

    public RoutePlanningCallback(BaseResultsListSearchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResultReady(RoutePlanner routePlanner) {
        BaseResultsListSearchController baseResultsListSearchController = controller;
        baseResultsListSearchController.pushSearchParams();
        // proposed is passed as false, so the route-bound modes reset whenever the current route
        // task has no route data; that task must not be null.
        baseResultsListSearchController.updateRouteSearch(baseResultsListSearchController.screenController.getCurrentRouteTask().getRouteData() != null, false);
    }
}
