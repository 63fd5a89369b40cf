/*
 * For a waypoint click, picks the waypoint of a RouteRequest at the index carried by the captured
 * click event.
 */
package app.map.v2;

import com.obsatro.welnenix.map.extension.routes.RouteExtensionRouteClickEvent;

import app.core.Location2;
import app.core.value.RouteRequest;

public final class WaypointRouteObjectResolver implements MapClickListeners.RouteFactory {
    public final RouteExtensionRouteClickEvent clickEvent;

    public WaypointRouteObjectResolver(RouteExtensionRouteClickEvent routeExtensionRouteClickEvent) {
        this.clickEvent = routeExtensionRouteClickEvent;
    }

    @Override
    public final Location2 createRouteStyle(RouteRequest routeRequest) {
        RouteExtensionRouteClickEvent routeExtensionRouteClickEvent = this.clickEvent;
        // The event's index is narrowed to int before the lookup, so index 2, for example, returns
        // the request's third waypoint.
        return routeRequest.getWaypoints().get((int) routeExtensionRouteClickEvent.getWaypointIndex());
    }
}
