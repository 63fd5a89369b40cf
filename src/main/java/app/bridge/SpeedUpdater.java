/*
 * State listener that, on any change, reads the motion source's value as a RouteRange and sets the
 * target to its end index as an Amount in NavUnit.METERS_PER_HOUR.
 */
package app.bridge;

import app.core.value.RouteRange;
import app.model.StateHolder;

import javax.measure.unit.NavUnit;

import org.jscience.physics.amount.Amount;

public final class SpeedUpdater implements StateHolder.StateListener {
    public final SpeedUnitProperty target;
    public final StateHolder motionSource;

    @Override
    public final void onChanged() {
        StateHolder target = this.target;
        StateHolder motionSource = this.motionSource;
        // The cast needs motionSource to hold a RouteRange; any other value type throws
        // ClassCastException.
        target.setValue(Amount.valueOf(((RouteRange) motionSource.value).getEndIndex(), NavUnit.METERS_PER_HOUR));
    }

    public SpeedUpdater(SpeedUnitProperty target, StateHolder motionSource) {
        this.target = target;
        this.motionSource = motionSource;
    }
}
