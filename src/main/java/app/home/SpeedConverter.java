/*
 * Maps a RouteDisplayState to a velocity by reading its getPriority() value as meters per hour.
 * For example, 50000 gives 50 km/h.
 */
package app.home;

import java.io.Serializable;

import javax.measure.quantity.Velocity;
import javax.measure.unit.NavUnit;

import app.core.value.RouteDisplayState;
import app.data.Mapper;

public final class SpeedConverter implements Mapper<RouteDisplayState, org.jscience.physics.amount.Amount<Velocity>>, Serializable {

    /**
     * Shared stateless instance for use as a mapper.
     */
    public static final SpeedConverter INSTANCE = new SpeedConverter();

    @Override
    public final org.jscience.physics.amount.Amount<Velocity> apply(RouteDisplayState priority) {
        int flag = SpeedBubbleBinding.DEFAULT_VALUE;
        return org.jscience.physics.amount.Amount.valueOf(priority.getPriority(), NavUnit.METERS_PER_HOUR);
    }
}
