/*
 * Listener that recomputes a distance unit state from the trip status source kind and a Maybe unit
 * whenever either source changes.
 */
package app.bridge;

import app.core.value.TripStatus;
import app.data.Maybe;
import app.model.StateHolder;

import java.util.Objects;

public final class SpeedLimitUpdater implements StateHolder.StateListener {
    public final DistanceUnitState target;
    public final StateHolder speedSource;
    public final StateHolder unitSource;

    @Override
    public final void onChanged() {
        StateHolder target = this.target;
        StateHolder speedSource = this.speedSource;
        StateHolder unitSource = this.unitSource;
        Objects.requireNonNull(target);
        // speedSource must hold a non-null TripStatus and unitSource a Maybe; other contents fail
        // the casts here.
        target.setValue(DistanceUnitState.resolveDistanceUnit(((TripStatus) speedSource.value).getSourceKind(), (Maybe) unitSource.value));
    }

    public SpeedLimitUpdater(DistanceUnitState target, StateHolder speedSource, StateHolder unitSource) {
        this.target = target;
        this.speedSource = speedSource;
        this.unitSource = unitSource;
    }
}
