/*
 * For each selected route, stores it as the style controller's inactiveRoute and then calls
 * updateRouteColors. The field is assigned before recolouring runs.
 */
package app.map.v2;

import app.core.value.RouteTask;
import app.mapview.MapViewComponent;

public final class RouteChangeListener implements MapViewComponent.ListenerSet.ItemListener {
    public final MapStyleController controller;

    public RouteChangeListener(MapStyleController mapStyleController) {
        this.controller = mapStyleController;
    }

    @Override
    public final void onItemSelected(RouteTask routeTask) {
        MapStyleController mapStyleController = this.controller;
        mapStyleController.inactiveRoute = routeTask;
        mapStyleController.updateRouteColors();
    }
}
