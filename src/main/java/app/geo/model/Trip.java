/*
 * Serializable route made of a required destination, an optional departure and an ordered list of
 * waypoints, with a mutable id. The id is left out of equals and hashCode, so trips are compared
 * only by their places.
 */
package app.geo.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

public final class Trip implements Serializable {
    public final MapPlace departure;
    public final MapPlace destination;
    /**
     * Mutable and outside equals and hashCode; the three-argument constructor leaves it at 0.
     */
    public long id;
    public final List<MapPlace> waypoints;

    public Trip(long id, MapPlace destination, MapPlace departure, List<MapPlace> waypoints) {
        // Destination and waypoints must be non-null, while departure may be null, for a trip that
        // starts from wherever the user is.
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(waypoints, "waypoints");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(waypoints, "waypoints");
        this.destination = destination;
        this.departure = departure;
        this.waypoints = waypoints;
        this.id = id;
    }

    /**
     * Builds a trip that has no id yet; the id stays 0 until it is assigned.
     */
    public Trip(MapPlace destination, MapPlace departure, List<MapPlace> waypoints) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(waypoints, "waypoints");
        this.destination = destination;
        this.departure = departure;
        this.waypoints = waypoints;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Trip) {
                Trip trip = (Trip) obj;
                // Waypoints are compared through List.equals, which is order-sensitive, so the
                // same stops visited in a different order make a different trip.
                return Intrinsics.areEqual(this.destination, trip.destination) && Intrinsics.areEqual(this.departure, trip.departure) && Intrinsics.areEqual(this.waypoints, trip.waypoints);
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        MapPlace destination = this.destination;
        // A 31-multiplier chain over destination, departure and waypoints in the same order as
        // equals; a null departure adds 0.
        int hashCode3 = ((destination != null ? destination.hashCode() : 0) * 31);
        MapPlace departure = this.departure;
        int hashCode = ((departure != null ? departure.hashCode() : 0) + hashCode3) * 31;
        List<MapPlace> list = this.waypoints;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ClTrip(destination=");
        sb.append(this.destination);
        sb.append(", departure=");
        sb.append(this.departure);
        sb.append(", waypoints=");
        return sb.append(this.waypoints).append(")").toString();
    }
}
