/*
 * Returns the segmentIndex field of a route segment info through a shared INSTANCE; a null input
 * fails on the field access.
 */
package app.eta;

import java.io.Serializable;

import app.data.Mapper;
import app.route.segment.RouteSegmentInfo;

public final class SegmentIndexFunction implements Mapper<RouteSegmentInfo, Integer>, Serializable {

    public static final SegmentIndexFunction INSTANCE = new SegmentIndexFunction();

    @Override
    public final Integer apply(RouteSegmentInfo input) {
        return input.segmentIndex;
    }
}
