/*
 * Stateless mapper that turns a possibly empty route into a Boolean telling whether a route exists
 * and reports being on route; INSTANCE is shared.
 */
package app.eta;

import java.io.Serializable;

import app.core.value.RouteTask;
import app.data.Mapper;
import app.data.Maybe;

public final class RouteGuidanceFilter implements Mapper, Serializable {

    public static final RouteGuidanceFilter INSTANCE = new RouteGuidanceFilter();

    @Override
    public final Object apply(Object object) {
        Maybe<RouteTask> possibleRoute = (Maybe<RouteTask>) object;
        boolean isOnRoute = false;
        // The presence check short-circuits, so get is never called on an empty Maybe, which maps
        // to false.
        if (possibleRoute.isPresent() && possibleRoute.get().isOnRoute()) {
            isOnRoute = true;
        }
        return isOnRoute;

    }
}
