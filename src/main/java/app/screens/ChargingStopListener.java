/*
 * Completion callback that, when run, pushes a charging-stop map element onto the location preview
 * screen's map context, built from the captured location and charging-stop info.
 */
package app.screens;

import app.core.Location2;
import app.core.value.ChargingStopInfo;
import app.core.value.ChargingWaypoint;
import app.map.defaultmap.MapElement;
import app.mapview.MapController;

public final class ChargingStopListener implements MapController.CompletionCallback {
    public final LocationPreviewScreenImpl owner;
    public final ChargingStopInfo stop;
    public final Location2 session;

    @Override
    public final void run2() {
        // The same location is used both as the element's position and as the location inside the
        // charging waypoint.
        this.owner.pushMapContextItem(new MapElement(MapElement.MapElementType.LDEVR_CHARGING_STOP, this.session, this.owner.mapContext, new ChargingWaypoint(this.session, this.stop)));
    }

    public ChargingStopListener(LocationPreviewScreenImpl locationPreviewScreenImpl, ChargingStopInfo chargingStopInfo, Location2 session) {
        this.owner = locationPreviewScreenImpl;
        this.stop = chargingStopInfo;
        this.session = session;
    }
}
