/*
 * Action that, with DebugFlags.ERROR set, builds an error message saying the planned trip should
 * not be null during planRoute, including the stored trip's describe() text.
 */
package app.route.manager;

import app.core.value.PlannedTrip;
import app.data.Action;
import app.util.DebugFlags;

public final class PlannedTripLogger implements Action {
    public final PlannedTrip plannedTrip;

    public PlannedTripLogger(PlannedTrip trip) {
        this.plannedTrip = trip;
    }

    @Override
    public void execute() {
        if (DebugFlags.ERROR) {
            new StringBuilder("Planned trip should not be null while calling planRoute(").append(this.plannedTrip.describe()).append(").").toString();
        }
    }

}
