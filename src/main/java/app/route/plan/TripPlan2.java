/*
 * Stores a named trip's departure, destination, waypoints, charging waypoints and an optional fuel
 * level as plan settings. The constructor copies both ends and hands each input list to
 * AppUtilsKt.forEach with a collector built on this plan; both lists start empty before those
 * calls. execute runs execute on every stored location, including the waypoint held by each
 * charging waypoint.
 */
package app.route.plan;

import app.ui.search.AppUtilsKt;
import app.core.Location2;
import app.core.value.ChargingWaypoint;
import app.data.Maybe;

import java.util.ArrayList;
import java.util.List;

public class TripPlan2 implements RoutePlanSettings {
    public final Location2 departure;
    public final Location2 destination;
    public String name;
    public final List<Location2> waypoints = new ArrayList<>();
    public final List<ChargingWaypoint> chargingWaypoints = new ArrayList<>();


    public final Maybe<Float> fuelLevel;

    public TripPlan2(String name, Location2 departure, Location2 destination, List<Location2> waypoints, List<ChargingWaypoint> chargingWaypoints, Maybe<Float> fuelLevel) {
        this.name = name;
        // A null departure or destination fails here at copy().
        this.departure = departure.copy();
        this.destination = destination.copy();
        AppUtilsKt.forEach(waypoints, new ReferenceCollector(this));
        AppUtilsKt.forEach(chargingWaypoints, new RouteCopyCollector(this));
        this.fuelLevel = fuelLevel;
    }

    @Override
    public void execute() {
        this.departure.execute();
        this.destination.execute();

        for (Location2 waypoint : this.waypoints) {
            waypoint.execute();
        }
        
        for (ChargingWaypoint chargingWaypoint : this.chargingWaypoints) {
            chargingWaypoint.waypoint.execute();
        }
    }

    @Override
    public String toString() {
        // Only the two ends are printed in full; the lists show just their sizes.
        return new StringBuilder("Departure: ").append(this.departure).append(" Destination: ")
            .append(this.destination)
            .append(" Waypoint size: ")
            .append(this.waypoints.size())
            .append(" ChargingWaypoints size: ").append(this.chargingWaypoints.size())
            .toString();
    }

}
