/*
 * Recomputes a distance formatter type whenever either source changes, combining the selected
 * distance unit with the source kind of the current trip status.
 */
package app.bridge;

import app.core.value.TripStatus;
import app.model.StateHolder;
import app.settings.SettingsConstants;
import app.util.DistanceFormatter;

import java.util.Objects;

public final class CountryFormatUpdater implements StateHolder.StateListener {
    public final DistanceFormatProperty target;
    public final StateHolder unitSource;
    public final StateHolder speedSource;

    @Override
    public final void onChanged() {
        StateHolder target = this.target;
        StateHolder unitSource = this.unitSource;
        StateHolder speedSource = this.speedSource;
        Objects.requireNonNull(target);
        // The raw holders are cast on read, so unitSource must hold a DistanceUnit and speedSource
        // a non-null TripStatus, or this line throws.
        target.setValue(DistanceFormatter.DistanceFormatterType.fromUnits((SettingsConstants.DistanceUnit) unitSource.value, ((TripStatus) speedSource.value).getSourceKind()));
    }

    public CountryFormatUpdater(DistanceFormatProperty target, StateHolder unitSource, StateHolder speedSource) {
        this.target = target;
        this.unitSource = unitSource;
        this.speedSource = speedSource;
    }
}
