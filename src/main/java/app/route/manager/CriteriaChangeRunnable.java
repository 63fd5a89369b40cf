/*
 * Action that, only while error logging is enabled, builds a message stating that the planned trip
 * must not be null when changing route criteria, naming the stored route options.
 */
package app.route.manager;

import app.core.value.RouteRequest;
import app.util.Action;
import app.util.DebugFlags;

public final class CriteriaChangeRunnable implements Action {
    public final RouteRequest.RouteOptions plannedTrip;

    public CriteriaChangeRunnable(RouteRequest.RouteOptions routeOptions) {
        this.plannedTrip = routeOptions;
    }

    @Override
    public final void execute() {
        // With ERROR_LOGGING off, execute does nothing at all.
        if (DebugFlags.ERROR_LOGGING) {
            String message = "Planned trip should not be null while calling changeRouteCriteria(" + this.plannedTrip + ").";
        }
    }
}
