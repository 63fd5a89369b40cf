/*
 * Maps a route task to its guidance marker by calling getGuidance; the input must be non-null
 * because it is dereferenced directly.
 */
package app.eta;

import java.io.Serializable;

import app.core.value.RouteMarker;
import app.core.value.RouteTask;
import app.data.Mapper;

public final class RouteInfoFunction implements Mapper<RouteTask, RouteMarker>, Serializable {

    public static final RouteInfoFunction INSTANCE = new RouteInfoFunction();

    @Override
    public final RouteMarker apply(RouteTask input) {
        return input.getGuidance();
    }
}
