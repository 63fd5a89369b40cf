/*
 * Records a route update as the presenter's activeRoute. Only while there are no decision point
 * hints does it refresh marker visibility, reapply detailState and make the updated route the sole
 * entry of the route order.
 */
package app.map.v2;

import app.core.value.RouteTask;
import app.mapview.MapViewComponent.ListenerSet;

import java.util.Collections;

public final class RouteClickPresenterListener implements ListenerSet.ItemUpdateListener {
    public final MapLayerController presenter;

    @Override // app.mapview.ListenerSet.ItemUpdateListener
    public final void onItemUpdated(RouteTask routeTask) {
        MapLayerController mapLayerController = this.presenter;
        // activeRoute is set before the hint check, so it changes even when the refresh below is
        // skipped.
        mapLayerController.activeRoute = routeTask;
        if (mapLayerController.decisionPointHints.isEmpty()) {
            mapLayerController.updateMarkerVisibility();
            mapLayerController.applyVisualState(mapLayerController.detailState, true);
            // A null update clears activeRoute and skips setRouteOrder.
            if (mapLayerController.activeRoute != null) {
                mapLayerController.setRouteOrder(Collections.singleton(routeTask));
            }
        }
    }

    public RouteClickPresenterListener(MapLayerController mapLayerController) {
        this.presenter = mapLayerController;
    }
}
