/*
 * Mapper, used through its singleton, that turns a route display state into a velocity amount by
 * reading its priority value as meters per hour.
 */
package app.home;

import java.io.Serializable;

import javax.measure.unit.NavUnit;

import app.core.value.RouteDisplayState;
import app.data.Mapper;

public final class SpeedMapper implements Mapper, Serializable {
    public static final SpeedMapper INSTANCE = new SpeedMapper();

    @Override
    public final Object apply(Object obj) {
        RouteDisplayState state = (RouteDisplayState) obj;
        int i = HomeSpeedModel.DEFAULT_FLAG;
        return org.jscience.physics.amount.Amount.valueOf(state.getPriority(), NavUnit.METERS_PER_HOUR);
    }
}
