/*
 * Stateless mapper that wraps a RouteRange's end index as an amount in METERS_PER_HOUR; an end
 * index of 120, for instance, becomes 120 in that unit.
 */
package app.home;

import java.io.Serializable;

import javax.measure.unit.NavUnit;

import app.core.value.RouteRange;
import app.data.Mapper;

public final class SpeedPerHourFunction implements Mapper, Serializable {
    public static final SpeedPerHourFunction INSTANCE = new SpeedPerHourFunction();

    @Override
    public final Object apply(Object obj) {
        RouteRange routeRange = (RouteRange) obj;
        // reading the static field makes sure the owning class is initialised
        int defaultValue = SpeedBubbleBinding.DEFAULT_VALUE;
        return org.jscience.physics.amount.Amount.valueOf(routeRange.getEndIndex(), NavUnit.METERS_PER_HOUR);
    }
}
