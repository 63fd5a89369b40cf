package app.nav.ui;

import java.util.Objects;

import route.overview.LocationKey;

/**
 * Stores each map scale update on the map scale controller and recomputes visibility; only a
 * value that differs from the stored one counts as a scale change.
 */
public final class LocationChangeListener implements MapScaleView.ScaleChangeListener {
    public final MapScaleController owner;

    public LocationChangeListener(MapScaleController owner) {
        this.owner = owner;
    }

    @Override
    public final void onScaleUpdated(LocationKey scaleInfo) {
        if (!Objects.equals(this.owner.mapScaleData, scaleInfo)) {
            this.owner.mapScaleChanged = true;
        }
        this.owner.mapScaleData = scaleInfo;
        this.owner.updateVisibility();
    }
}
