/*
 * Consumes a trip planning request by running the manager's trip update in UPDATE mode and then
 * clearing the pending update request.
 */
package app.route.manager;

import app.data.Maybe;
import app.data.ValueConsumer;
import app.route.plan.TripPlanningRequest;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

public final class RouteUpdateHandler implements ValueConsumer {
    public final ClRouteManagerImpl manager;

    @Override
    public final void accept(Object obj) {
        TripPlanningRequest tripPlanningRequest = (TripPlanningRequest) obj;
        this.manager.doUpdateTrip2(TripPlanningContract.TripPlanningMode.UPDATE, tripPlanningRequest);
        // Clearing comes after the update call, so the pending request is still set while
        // doUpdateTrip2 runs.
        this.manager.setPendingUpdateTripRequest2(Maybe.NOTHING);
    }

    public RouteUpdateHandler(ClRouteManagerImpl clRouteManager) {
        this.manager = clRouteManager;
    }
}
