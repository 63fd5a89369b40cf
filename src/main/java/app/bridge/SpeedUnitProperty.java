/*
 * Velocity amount state built from a RouteRange holder: the initial amount is the range's end
 * index in NavUnit.METERS_PER_HOUR, and a SpeedUpdater registered on the holder handles later
 * changes.
 */
package app.bridge;

import app.core.value.RouteRange;
import app.model.StateHolder;

import javax.measure.quantity.Velocity;
import javax.measure.unit.NavUnit;

public class SpeedUnitProperty extends StateHolder<org.jscience.physics.amount.Amount<Velocity>> {
    public SpeedUnitProperty(StateHolder<RouteRange> routeRange) {
        super(org.jscience.physics.amount.Amount.valueOf(routeRange.value.getEndIndex(), NavUnit.METERS_PER_HOUR));

        SpeedUpdater updater = new SpeedUpdater(this, routeRange);
        routeRange.listeners.add(updater);

        // The same holder and updater pair is captured, so cleanup removes exactly the
        // registration made above.
        ListenerUnregister cleanup = new ListenerUnregister(routeRange, updater);
        disposables.add(cleanup);
    }
}
