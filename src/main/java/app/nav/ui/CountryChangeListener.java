package app.nav.ui;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.TripStatus;
import app.util.DistanceFormatter;

/**
 * Picks the ETA controller's distance formatter again for the country of each position snapshot.
 */
public final class CountryChangeListener implements CurrentPositionTask.SnapshotListener {
    public final EtaLabelController owner;

    public CountryChangeListener(EtaLabelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationReady(TripStatus tripStatus) {
        this.owner.distanceFormatter = DistanceFormatter.DistanceFormatterType.fromUnits(this.owner.unitMode, tripStatus.getSourceKind());
    }
}
