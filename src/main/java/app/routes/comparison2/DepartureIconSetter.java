/*
 * Turns the departure icon layer on in the map's visual state, whatever its previous value, and
 * writes the state back; the state must implement VisibilityMap or the cast throws.
 */
package app.routes.comparison2;

import app.map.marker.VisibilityMap;
import app.map.v2.MapLayerController;
import app.mapview.TrafficFlowSource;
import app.util.Action;
import app.util.DebugFlags;

public final class DepartureIconSetter implements Action {

    public final RouteComparisonController controller;

    @Override
    public final void execute() {
        boolean debugUi = DebugFlags.DEBUG_UI;

        // Always display departure icon
        TrafficFlowSource.LayerSettings currentState = controller.mapVisualControl.getVisualState();
        ((VisibilityMap) currentState).setEnabled(TrafficFlowSource.LayerSettings.MapLayer.DEPARTURE_ICON, Boolean.TRUE);
        controller.mapVisualControl.setVisualState2(currentState);
    }

    public DepartureIconSetter(RouteComparisonController controller) {
        this.controller = controller;
    }
}
