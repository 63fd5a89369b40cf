/*
 * Consumer that stores a reported tracking mode on its MapScaleController and recomputes indicator
 * visibility from the updated state.
 */
package app.nav.ui;

import app.data.ValueConsumer;
import app.mapview.MapController;

public final class TrackingModeListener implements ValueConsumer {
    public final MapScaleController mapScaleController;
    @Override
    public final void accept(Object tracking) {

        // The value must be a TrackingMode or null, else this cast throws; it is stored before
        // updateVisibility reads it.
        this.mapScaleController.trackingMode = (MapController.TrackingMode) tracking;
        this.mapScaleController.updateVisibility();
    }

    public TrackingModeListener(MapScaleController  mapScaleController) {
        this.mapScaleController = mapScaleController;
    }
}
