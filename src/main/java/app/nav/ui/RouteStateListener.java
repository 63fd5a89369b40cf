/*
 * Consumer that stores a camera perspective as the map scale controller's tiltMode and then
 * recomputes the controller's visibility.
 */
package app.nav.ui;

import app.data.ValueConsumer;
import app.mapview.MapController;

public final class RouteStateListener implements ValueConsumer {
    public final MapScaleController mapScaleController;

    public RouteStateListener(MapScaleController mapScaleController) {
        this.mapScaleController = mapScaleController;
    }

    @Override
    public final void accept(Object perspective) {
        // Values that are not a MapController.CameraPerspective throw ClassCastException.
        this.mapScaleController.tiltMode = (MapController.CameraPerspective) perspective;
        this.mapScaleController.updateVisibility();
    }
}
