/*
 * Resolves a route click to a route and a map item, then passes the item to
 * MapClickListeners.addRoute. The cached selectedRoute is reused when its timestamp matches the
 * clicked route id. Otherwise the route is looked up first in the planning task, then in the
 * geocode task, and stored back as the selected route. The kind of route object clicked decides
 * how the item is built. Departure, destination, end-of-range, waypoint and decision-point clicks
 * go through the MapClickListeners factories with routeCache, and a click on the route itself
 * yields a RouteItem.
 */
package app.map.v2;

import com.obsatro.welnenix.map.Coordinate;
import com.obsatro.welnenix.map.extension.routes.RouteExtensionRouteClickEvent;

import app.core.GeoPoint2;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.data.ValueConsumer;
import app.map.marker.RouteItem;
import app.route.overlay.MapItem;
import app.route.overlay.RoutePoint;
import app.mapview.MapViewComponent.ListenerSet;
import app.tasks.RouteListenerManager;
import app.util.DebugFlags;

import java.util.Map;
import java.util.Objects;

public final class RouteClickHandler implements ValueConsumer {
    public final MapClickListeners listener;

    public RouteClickHandler(MapClickListeners routeListener) {
        this.listener = routeListener;
    }

    @Override
    public final void accept(Object value) {
        MapItem routePoint;
        MapClickListeners listener = this.listener;
        RouteExtensionRouteClickEvent routeExtensionRouteClickEvent = (RouteExtensionRouteClickEvent) value;
        Objects.requireNonNull(listener);
        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilder message = new StringBuilder("onRouteClick(), mapRoute: ");
            message.append(routeExtensionRouteClickEvent.getRouteId());
            message.append(", routeClickEvent: ");
            message.append(routeExtensionRouteClickEvent);
            message.toString();
        }
        Coordinate coordinate = routeExtensionRouteClickEvent.getClickCoordinates().getCoordinate();
        double latitude = coordinate.getLatitude();
        double longitude = coordinate.getLongitude();
        // Route ids are matched against RouteTask.getTimestamp(), so here a route's timestamp
        // serves as its handle.
        long longValue = routeExtensionRouteClickEvent.getRouteId().longValue();
        RouteTask selectedRoute = listener.selectedRoute;
        ListenerSet listenerSet = listener.mapContext;
        // For example, a cached route with timestamp 42 and a clicked id of 42 skip the lookup; a
        // clicked id of 43 forces a fresh lookup.
        if (selectedRoute == null || selectedRoute.getTimestamp() != longValue) {
            if (listenerSet != null) {
                RouteListenerManager routeListenerManager = (RouteListenerManager) listenerSet;
                RouteTask plannedRoute = routeListenerManager.routePlanningTask.getRouteByIdDeprecated(longValue);
                // The geocode task is consulted only when the planning task has no route for this
                // id.
                selectedRoute = plannedRoute == null ? routeListenerManager.geocodeTask.getRouteById(longValue) : plannedRoute;
                // A lookup that returns a route whose timestamp differs from the requested id
                // throws, instead of building an item for a different route.
                if (!(selectedRoute == null || selectedRoute.getTimestamp() == longValue)) {
                    StringBuilder error = new StringBuilder("Got Route with wrong handle: ");
                    error.append(selectedRoute.getTimestamp());
                    error.append(", expected: ");
                    error.append(longValue);
                    throw new IllegalStateException(error.toString());
                }
            } else {
                // Without a mapContext no lookup is possible, so a click that misses the cached
                // route is ignored.
                selectedRoute = null;
            }
        }
        // When no route is found, no item is built and listener.selectedRoute keeps its previous
        // value.
        if (selectedRoute != null) {
            GeoPoint2 geoPoint2 = new GeoPoint2(latitude, longitude);
            listener.selectedRoute = selectedRoute;
            Map<Long, RouteRequest> map = listener.routeCache;
            // Ordinals 0 to 5 follow the declaration order of the clicked-object enum; any other
            // value throws below.
            int ordinal = routeExtensionRouteClickEvent.getRouteObjectClicked().ordinal();
            if (ordinal == 0) {
                routePoint = MapClickListeners.createRoute(RoutePoint.RoutePointType.DEPARTURE, selectedRoute, map, geoPoint2, RouteRequest::getStartLocation);
            } else if (ordinal == 1) {
                routePoint = MapClickListeners.createRoute(RoutePoint.RoutePointType.DESTINATION, selectedRoute, map, geoPoint2, RouteRequest::getEndLocation);
            } else if (ordinal == 2) {
                // END_RANGE reads the request's end location, the same accessor that DESTINATION
                // uses.
                routePoint = MapClickListeners.createRoute(RoutePoint.RoutePointType.END_RANGE, selectedRoute, map, geoPoint2, RouteRequest::getEndLocation);
            } else if (ordinal == 3) {
                // The waypoint resolver picks the waypoint at the index carried by this click
                // event.
                routePoint = MapClickListeners.createRoute(RoutePoint.RoutePointType.WAYPOINT, selectedRoute, map, geoPoint2, new WaypointRouteObjectResolver(routeExtensionRouteClickEvent));
            } else if (ordinal == 4) {
                // Unlike the other point kinds, decision points go through createRouteWithCache,
                // with false as the last argument.
                routePoint = MapClickListeners.createRouteWithCache(RoutePoint.RoutePointType.DECISION_POINT, selectedRoute, map, geoPoint2, RouteRequest::getEndLocation, false);
            } else if (ordinal == 5) {
                routePoint = new RouteItem(listenerSet, geoPoint2, selectedRoute);
            } else {
                StringBuilder error = new StringBuilder("Unknown route object type: ");
                error.append(routeExtensionRouteClickEvent.getRouteObjectClicked());
                throw new RuntimeException(error.toString());
            }
            MapClickListeners.addRoute(listener, routePoint);
        }
    }
}
