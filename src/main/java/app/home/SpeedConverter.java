package app.home;

import java.io.Serializable;

import javax.measure.quantity.Velocity;
import javax.measure.unit.NavUnit;

import app.core.value.RouteDisplayState;
import app.data.Mapper;

/**
 * Converts the display state's priority value, taken as metres per hour, into a velocity quantity.
 */
public final class SpeedConverter implements Mapper<RouteDisplayState, s0.b.b.a.a<Velocity>>, Serializable {

    public static final SpeedConverter INSTANCE = new SpeedConverter();

    @Override
    public final s0.b.b.a.a<Velocity> apply(RouteDisplayState priority) {
        // flag is never read.
        int flag = SpeedBubbleBinding.DEFAULT_FLAG;
        return s0.b.b.a.a.x(priority.getPriority(), NavUnit.METERS_PER_HOUR);
    }
}
