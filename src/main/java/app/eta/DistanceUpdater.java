/*
 * Rewrites the remaining-distance fields of the ETA panel when the presenter's remaining distance,
 * distance unit or progress mode changes.
 */
package app.eta;

import app.model.StateHolder.StateListener;
import app.settings.SettingsConstants.ProgressMode;
import app.util.DistanceFormatter.DistanceFormatterType;

public final class DistanceUpdater implements StateListener {

    public final EtaPanelPresenter owner;

    public DistanceUpdater(EtaPanelPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        int distance = owner.remainingDistance.value;
        ProgressMode routeBarDetails = owner.routeBarDetails.value;
        // A distance of -1 is rejected before the mode is checked.
        if (distance == -1) {
            throw new AssertionError("Invalid distance remaining from TaskKit. Needs " +
                    "to be investigated: got " + distance);
        }
        // In TIME mode nothing is written, so the distance fields keep whatever they last held.
        boolean isTimeMode = ProgressMode.TIME.equals(routeBarDetails);
        if (!isTimeMode) {
            DistanceFormatterType unit = owner.distanceUnit.value;
            owner.putRemainingDistance(distance, unit, owner.etaStrings);
        }
    }
}
