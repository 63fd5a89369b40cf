/*
 * Consumer that appends copy() of each received Location2 to the target TripPlan2's waypoints
 * list. A value of another type throws ClassCastException.
 */
package app.route.plan;

import app.core.Location2;
import app.data.ValueConsumer;

public final class ReferenceCollector implements ValueConsumer {
    public final TripPlan2 target;

    @Override
    public final void accept(Object value) {
        this.target.waypoints.add(((Location2) value).copy());
    }

    public ReferenceCollector(TripPlan2 target) {
        super();

        this.target = target;
    }
}
