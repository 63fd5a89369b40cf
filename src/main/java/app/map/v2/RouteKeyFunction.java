/*
 * Maps a RouteTask to the route properties that the vehicle icon layer keeps for the task's
 * timestamp.
 */
package app.map.v2;

import app.core.value.RouteTask;
import app.data.Mapper;

import java.io.Serializable;

public final class RouteKeyFunction implements Mapper, Serializable {

    public final MapInputControl routeHandler;

    public RouteKeyFunction(MapInputControl routeHandler)
    {
        this.routeHandler = routeHandler;
    }

    @Override
    public final Object apply(Object object) {
        // An argument that is not a RouteTask causes a ClassCastException.
        return this.routeHandler.mapComponents.vehicleIconLayer.getRouteProperties(((RouteTask)object).getTimestamp());
    }
}
