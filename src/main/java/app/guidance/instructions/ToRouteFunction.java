/*
 * Mapper that passes a route element through unchanged, cast to RouteTrafficIncident; an element
 * of any other kind throws ClassCastException.
 */
package app.guidance.instructions;

import app.data.Mapper;
import app.core.value.RouteElement;
import app.nav.client.tasks.traffic.RouteTrafficIncident;

import java.io.Serializable;

public final class ToRouteFunction implements Mapper, Serializable {
    public static final ToRouteFunction INSTANCE = new ToRouteFunction();

    @Override // app.data.Mapper
    public final Object apply(Object element) {
        return (RouteTrafficIncident) ((RouteElement) element);
    }
}
