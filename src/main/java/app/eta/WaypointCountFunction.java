package app.eta;

import java.io.Serializable;

import app.data.Mapper;
import app.data.Maybe;
import app.route.segment.RouteSegmentInfo;

public final class WaypointCountFunction implements Mapper<Maybe<RouteSegmentInfo>, Integer>,
        Serializable {

    public static final WaypointCountFunction INSTANCE = new WaypointCountFunction();

    @Override
    public final Integer apply(Maybe<RouteSegmentInfo> input) {
        // An absent segment info yields 0, so callers always get a non-null count.
        return input.map(FirstIntegerOrZero.INSTANCE).getOrElse(0);
    }
}
