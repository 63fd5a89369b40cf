/*
 * Listener that stores each updated route as the controller's active route and reapplies the route
 * colours, which does nothing until colours have been set.
 */
package app.map.v2;

import app.core.value.RouteTask;
import app.mapview.MapViewComponent;

public final class ActiveRouteListener2 implements MapViewComponent.ListenerSet.ItemUpdateListener {
    public final MapStyleController $this;

    public ActiveRouteListener2(MapStyleController $this) {
        this.$this = $this;
    }

    @Override
    public final void onItemUpdated(RouteTask route) {
        $this.activeRoute = route;
        $this.updateRouteColors();
    }
}
