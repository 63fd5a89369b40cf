/*
 * Applies RouteInfoFunction inside an optional route task, turning it into an optional guidance
 * marker; the shared INSTANCE serves every caller.
 */
package app.eta;

import java.io.Serializable;

import app.core.value.RouteMarker;
import app.core.value.RouteTask;
import app.data.Mapper;
import app.data.Maybe;

public final class DistanceValueFunction implements Mapper<Maybe<RouteTask>, Maybe<RouteMarker>>, Serializable {

    public static final DistanceValueFunction INSTANCE = new DistanceValueFunction();

    @Override
    public final Maybe<RouteMarker> apply(Maybe<RouteTask> input) {
        return input.map(RouteInfoFunction.INSTANCE);
    }
}
