/*
 * Returns the count field of a route segment info through a shared INSTANCE; a null input fails on
 * the field access.
 */
package app.eta;

import java.io.Serializable;

import app.data.Mapper;
import app.route.segment.RouteSegmentInfo;

public final class SegmentCountFunction implements Mapper<RouteSegmentInfo, Integer>, Serializable {

    public static final SegmentCountFunction INSTANCE = new SegmentCountFunction();

    @Override
    public final Integer apply(RouteSegmentInfo input) {
        return input.count;
    }
}
