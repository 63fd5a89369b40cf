/*
 * Consumer that rebuilds each received ChargingWaypoint into the target TripPlan2's
 * chargingWaypoints list. A value of another type throws ClassCastException.
 */
package app.route.plan;

import app.core.value.ChargingWaypoint;
import app.data.ValueConsumer;

public final class RouteCopyCollector implements ValueConsumer {
    public final TripPlan2 target;

    @Override
    public final void accept(Object value) {
        ChargingWaypoint chargingWaypoint = (ChargingWaypoint) value;

        // Only the waypoint goes through copy(). The chargingStopInfo reference is handed to the
        // new ChargingWaypoint as it is.
        this.target.chargingWaypoints.add(
                new ChargingWaypoint(
                        chargingWaypoint.waypoint.copy(),
                        chargingWaypoint.chargingStopInfo
                )
        );
    }

    public RouteCopyCollector(TripPlan2 target) {
        super();

        this.target = target;
    }
}
