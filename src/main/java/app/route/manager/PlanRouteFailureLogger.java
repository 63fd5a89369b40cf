/*
 * Consumer for a location whose map matching failed while planning a route; with DebugFlags.ERROR
 * set it builds a message naming that location, and otherwise it does nothing.
 */
package app.route.manager;

import app.core.Location2;
import app.data.ValueConsumer;
import app.util.DebugFlags;

public final class PlanRouteFailureLogger implements ValueConsumer {
    public static final PlanRouteFailureLogger INSTANCE = new PlanRouteFailureLogger();

    @Override
    public void accept(Object obj) {
        Location2 location = (Location2) obj;
        if (DebugFlags.ERROR) {
            String message = "Error while planRoute() mapMatchedFailed: " + location;
        }
    }

}
