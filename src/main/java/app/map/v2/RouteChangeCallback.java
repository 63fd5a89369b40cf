/*
 * When a route is selected, passes the previously selected route to setRouteVisibility3 with
 * false, stores the new route as selectedRoute and reapplies the presenter's detailState with
 * true.
 */
package app.map.v2;

import app.core.value.RouteTask;
import app.mapview.MapViewComponent.ListenerSet;

public final class RouteChangeCallback implements ListenerSet.ItemListener {
    public final MapLayerController presenter;

    @Override
    public final void onItemSelected(RouteTask routeTask) {
        MapLayerController mapLayerController = this.presenter;
        RouteTask previousRoute = mapLayerController.selectedRoute;
        // On the first selection selectedRoute is still null, so there is nothing to pass to
        // setRouteVisibility3.
        if (previousRoute != null) {
            mapLayerController.setRouteVisibility3(previousRoute, false);
        }
        mapLayerController.selectedRoute = routeTask;
        mapLayerController.applyVisualState(mapLayerController.detailState, true);
    }

    public RouteChangeCallback(MapLayerController mapLayerController) {
        this.presenter = mapLayerController;
    }
}
