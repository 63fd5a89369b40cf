/*
 * Builds the set of search flags from controller state: a predefined automatic search, showing a
 * point on the map, and route availability. Two route sources are checked, the proposed route
 * planner's alternative and the current route task's data. HAS_ROUTE and ENABLE_DEPARTURE_POINT
 * follow from these sources, and ENABLE_COORDINATE_SEARCH comes from a settings value and the POI
 * filter state. Each flag is added independently to an initially empty set.
 */
package app.search.controller;

import app.context.AppContext;
import app.context.SearchOptions.SearchFlag;
import app.core.value.RoutePlanner;
import app.core.value.RouteTask;
import d.a.a.a.search.ResultsCollector;

import java.util.EnumSet;

public abstract class SearchFeatureFlagsBase extends BaseResultsListSearchController {
    public SearchFeatureFlagsBase(SearchMasterController masterController, AppContext appContext, SearchNavigationHost itemCallback, ResultsCollector resultsCollector) {
        super(masterController, appContext, itemCallback, resultsCollector);
    }

    @Override
    public EnumSet<SearchFlag> getSelectionModes() {
        EnumSet noneOf = EnumSet.noneOf(SearchFlag.class);
        if (this.autoSearchDone) {
            noneOf.add(SearchFlag.IS_PREDEFINED_SEARCH);
        }
        if (this.showPointOnMap) {
            noneOf.add(SearchFlag.SHOW_POINT_ON_MAP);
        }
        // Route details are looked up by the app identifier's name; a null result means there is
        // no planned route.
        RoutePlanner planner = this.screenController.getProposedRoutePlanningTask().getRouteDetails(this.appServices.getIdentifier().name);
        RouteTask routeTask = null;
        RouteTask route;
        if (planner != null) {
            // orNull yields null when the planner has no alternative route.
            route = (RouteTask) planner.getAlternatives().orNull();
        } else {
            route = null;
        }
        if (getCurrentRouteTask() != null) {
            routeTask = getCurrentRouteTask().getRouteData();
        }
        // The planned route takes priority. Otherwise, if current route data exists, the update
        // task's route validity is used; if neither exists, the result is false.
        boolean isOnRoute = route != null ? route.isOnRoute() : routeTask != null ? getUpdateRouteTask().isRouteValid() : false;
        // Example: no planner but current route data with a valid update task gives both HAS_ROUTE
        // and ENABLE_DEPARTURE_POINT.
        if (route != null || routeTask != null) {
            noneOf.add(SearchFlag.HAS_ROUTE);
        }
        if (isOnRoute) {
            noneOf.add(SearchFlag.ENABLE_DEPARTURE_POINT);
        }
        // Coordinate search is offered only when the hide-coordinates setting is off, default
        // false, and the search was not opened in POI filter mode (its arguments); a category
        // chosen on the screen leaves that mode as it is.
        if (!(this.appServices.getSystemPort().getSettings("com.obsatro.navui.settings").getBoolean("com.obsatro.navui.pubsub.hide_gps_coordinates", false) || this.poiCategoryEnabled)) {
            noneOf.add(SearchFlag.ENABLE_COORDINATE_SEARCH);
        }
        return noneOf;
    }
}
