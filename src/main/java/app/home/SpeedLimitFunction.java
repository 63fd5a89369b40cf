/*
 * Stateless mapper that takes a RouteRange's end index as the magnitude of an amount in
 * METERS_PER_HOUR; for example, an end index of 50 becomes an amount of 50 in that unit.
 */
package app.home;

import java.io.Serializable;

import javax.measure.unit.NavUnit;

import app.core.value.RouteRange;
import app.data.Mapper;

public final class SpeedLimitFunction implements Mapper, Serializable {
    public static final SpeedLimitFunction INSTANCE = new SpeedLimitFunction();

    @Override
    public final Object apply(Object obj) {
        RouteRange routeRange = (RouteRange) obj;
        // reading the static field makes sure the owning class is initialised
        int defaultValue = HomeSpeedModel.DEFAULT_FLAG;
        return org.jscience.physics.amount.Amount.valueOf(routeRange.getEndIndex(), NavUnit.METERS_PER_HOUR);
    }
}
