/*
 * Shows or hides the active-route layer by reading the map's visual state, setting the
 * ACTIVE_ROUTE flag to the inverse of active, and writing the state back. The state must implement
 * VisibilityMap or the cast throws ClassCastException.
 */
package app.routes.comparison2;

import app.map.marker.VisibilityMap;
import app.map.v2.MapLayerController;
import app.mapview.TrafficFlowSource;
import app.util.Action;
import app.util.DebugFlags;

public final class ActiveRouteToggle implements Action {

    public final RouteComparisonController controller;
    public final boolean active;

    @Override
    public final void execute() {
        boolean debugUi = DebugFlags.DEBUG_UI;

        // Inverted: active true disables the layer, active false enables it.
        boolean layerEnabled = !active;
        // Toggle active route
        TrafficFlowSource.LayerSettings currentState = controller.mapVisualControl.getVisualState();
        ((VisibilityMap) currentState).setEnabled(TrafficFlowSource.LayerSettings.MapLayer.ACTIVE_ROUTE, layerEnabled);
        controller.mapVisualControl.setVisualState2(currentState);
    }

    public ActiveRouteToggle(RouteComparisonController controller, boolean active) {
        this.controller = controller;
        this.active = active;
    }
}
