package app.eta;

import java.io.Serializable;

import app.core.value.RouteTask;
import app.data.Mapper;

/**
 * Returns the guidance of a route task as its route info; the input must be non-null.
 */
public final class RouteInfoFunction implements Mapper<RouteTask, RouteInfo>, Serializable {

    public static final RouteInfoFunction INSTANCE = new RouteInfoFunction();

    @Override
    public final RouteInfo apply(RouteTask input) {
        return input.getGuidance();
    }
}
