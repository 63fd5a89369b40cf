/*
 * Serializable route summary whose constructor accepts four route element groups, a route name,
 * departure and travel times and a GeoPoint, and exposes the point as location.
 */
package app.nav.client.tasks.routeinfo;

import app.core.GeoPoint;

import java.io.Serializable;

public class SerializedRouteInfo implements Serializable {
    public final GeoPoint location;

    public SerializedRouteInfo(
            final SerializedRouteElements fastestRoute,
            final SerializedRouteElements alternativeRoute,
            final SerializedRouteElements shortestRoute,
            final SerializedRouteElements ecoRoute,
            final String routeName,
            final long departureTime,
            final long travelTime,
            final GeoPoint geoPoint) {

        super();

        location = geoPoint;
    }
}
