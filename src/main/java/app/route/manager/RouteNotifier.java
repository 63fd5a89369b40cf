/*
 * Applied to each route segment listener in turn, calling onSegment with the stored ArrivalMode
 * and the tracker's lastLocation.
 */
package app.route.manager;

import app.data.ValueConsumer;
import app.core.value.ArrivalMode;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

/** Notifies a route segment listener of the tracker's current route. */
public final class RouteNotifier implements ValueConsumer {
    public final RouteProgressTracker routeManager;
    public final ArrivalMode routeRef;

    public RouteNotifier(RouteProgressTracker routeManager, ArrivalMode routeRef) {
        this.routeManager = routeManager;
        this.routeRef = routeRef;
    }

    /**
     * lastLocation is read again on each call, so listeners handled later can see a newer location
     * than earlier ones.
     */
    @Override public void accept(Object routeSegmentListener) {
        RouteProgressTracker routeManager = this.routeManager;
        ArrivalMode routeRef = this.routeRef;

        ((CurrentRouteTask.RouteSegmentListener) routeSegmentListener).onSegment(routeRef, routeManager.lastLocation);
    }
}
