package app.route.plan;

import app.core.value.ChargingWaypoint;
import app.data.ValueConsumer;

public final class RouteCopyCollector implements ValueConsumer {
    public final TripPlan2 target;

    @Override
    public final void accept(Object p) {
        ChargingWaypoint p1 = (ChargingWaypoint) p;

        // The waypoint is copied but chargingStopInfo is the same object, shared with the source.
        this.target.chargingWaypoints.add(
                new ChargingWaypoint(
                        p1.waypoint.copy(),
                        p1.chargingStopInfo
                )
        );
    }

    public RouteCopyCollector(TripPlan2 target) {
        super();

        this.target = target;
    }
}
