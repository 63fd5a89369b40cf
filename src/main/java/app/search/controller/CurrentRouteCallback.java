/*
 * Handles a current-route result by refreshing the location modifiers and passing to
 * updateRouteSearch whether a route now exists and whether a proposed route exists.
 */
package app.search.controller;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;

public final class CurrentRouteCallback implements CurrentRouteTask.RouteResultListener {
    public final BaseResultsListSearchController controller;

    public CurrentRouteCallback(BaseResultsListSearchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(RouteTask routeTask) {
        BaseResultsListSearchController baseResultsListSearchController = controller;
        baseResultsListSearchController.pushSearchParams();
        // A null routeTask counts as no current route; a proposed route counts only if the
        // planning task has route details for this app's identifier name, and that task must not
        // be null.
        baseResultsListSearchController.updateRouteSearch(routeTask != null, baseResultsListSearchController.screenController.getProposedRoutePlanningTask().getRouteDetails(baseResultsListSearchController.appServices.getIdentifier().name) != null);
    }
}
