/*
 * Responds to a route update by having the controller push its search parameters. When the update
 * carries no location and the area is NEAR_DEPARTURE_POINT, the area is switched to WHOLE_MAP.
 */
package app.search.controller;

import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.context.SearchOptions;
import app.core.Location2;

public final class RouteUpdateListener implements UpdateRouteTask.RouteUpdateListener {
    public final BaseResultsListSearchController controller;

    @Override
    public final void onRouteUpdated(Location2 result) {
        BaseResultsListSearchController controller = this.controller;
        controller.pushSearchParams();

        // The parameters are pushed first, for both null and non-null results, before the area is
        // changed.
        if (result == null) {
            SearchOptions.SearchArea locationModifier = controller.view.getCurrentLocationModifierMode();
            if (SearchOptions.SearchArea.NEAR_DEPARTURE_POINT.equals(locationModifier)) {
                controller.view.setCurrentLocationModifierMode(SearchOptions.SearchArea.WHOLE_MAP);
            }
        }
    }

    public RouteUpdateListener(BaseResultsListSearchController controller) {
        this.controller = controller;
    }
}
