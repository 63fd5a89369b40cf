/*
 * Time listener that stores each new value as the map scale controller's camera distance, clears
 * its timed-out flag and then asks it to recompute visibility.
 */
package app.nav.ui;

import app.mapview.MapController;

public final class PositionUpdateListener implements MapController.TimeListener {
    public final MapScaleController target;

    public PositionUpdateListener(MapScaleController target) {
        this.target = target;
    }

    @Override
    public final void onTimeChanged(long value) {
        this.target.cameraDistance = value;
        this.target.visibilityTimedOut = false;
        this.target.updateVisibility();
    }

}
