/*
 * Returns the isEnd flag of a route segment info through a shared INSTANCE; a null input fails on
 * the field access.
 */
package app.eta;

import java.io.Serializable;

import app.data.Mapper;
import app.route.segment.RouteSegmentInfo;

public final class SegmentEndFunction implements Mapper<RouteSegmentInfo, Boolean>, Serializable {

    public static final SegmentEndFunction INSTANCE = new SegmentEndFunction();

    @Override
    public final Boolean apply(RouteSegmentInfo input) {
        return input.isEnd;
    }
}
