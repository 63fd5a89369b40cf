/*
 * Listener shared by three sources that recomputes the target through
 * SpeedUnitState.resolveSpeedUnit from the current values of all three, so a change to any one of
 * them refreshes the combined result.
 */
package app.bridge;

import app.data.Maybe;
import app.model.StateHolder;

import java.util.Objects;

import javax.measure.unit.Unit;

public final class SpeedTextUpdater implements StateHolder.StateListener {
    public final SpeedUnitState target;
    public final StateHolder unitSource;
    public final StateHolder speedSource;
    public final StateHolder limitSource;

    @Override
    public final void onChanged() {
        StateHolder target = this.target;
        StateHolder unitSource = this.unitSource;
        StateHolder speedSource = this.speedSource;
        StateHolder limitSource = this.limitSource;
        Objects.requireNonNull(target);
        // Values are read fresh on every notification and cast from raw holders, so unitSource
        // must hold a Unit and the other two must hold Maybe values.
        target.setValue(SpeedUnitState.resolveSpeedUnit((Unit) unitSource.value, (Maybe) speedSource.value, (Maybe) limitSource.value));
    }

    public SpeedTextUpdater(SpeedUnitState target, StateHolder unitSource, StateHolder speedSource, StateHolder limitSource) {
        this.target = target;
        this.unitSource = unitSource;
        this.speedSource = speedSource;
        this.limitSource = limitSource;
    }
}
