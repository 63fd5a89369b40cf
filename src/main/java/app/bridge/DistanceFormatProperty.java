/*
 * Derives a distance formatter type from a unit holder and a trip status holder, recomputing
 * through one CountryFormatUpdater that listens to both.
 */
package app.bridge;

import app.core.value.TripStatus;
import app.model.StateHolder;
import app.settings.SettingsConstants;
import app.util.DistanceFormatter;

public class DistanceFormatProperty extends StateHolder<DistanceFormatter.DistanceFormatterType> {
    public DistanceFormatProperty(StateHolder<SettingsConstants.DistanceUnit> unitState,
                                   StateHolder<TripStatus> tripState) {
        // Both holders must already carry values here: the trip status is dereferenced
        // immediately, and the updater later repeats the same combination.
        super(DistanceFormatter.DistanceFormatterType.fromUnits(
                unitState.value,
                tripState.value.getSourceKind()));

        CountryFormatUpdater updater = new CountryFormatUpdater(this, unitState, tripState);

        // One updater serves both sources, so a change to either triggers the same recomputation;
        // each source gets its own detacher below.
        unitState.listeners.add(updater);
        tripState.listeners.add(updater);

        ObserverDetacher2 unitDetacher = new ObserverDetacher2(unitState, updater);
        disposables.add(unitDetacher);

        ObserverDetacher4 tripDetacher = new ObserverDetacher4(tripState, updater);
        disposables.add(tripDetacher);
    }
}
