/*
 * Notifies the route-data listeners registered under a route's origin tag when the holder reports
 * the INVALID state. It queues one RouteProposedEvent per listener, and each event carries the
 * listener set and the route. Other states do nothing, and the result is always Unit.INSTANCE.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.ListenerSet;
import app.core.value.RouteTask;
import app.route.manager.RouteSegmentHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RouteStateChangeHandler implements Function1<RouteSegmentHolder, Unit> {
    public final ProposedRoutePlanner receiver;

    public RouteStateChangeHandler(final ProposedRoutePlanner planner) {
        this.receiver = planner;
    }

    @Override
    public Unit invoke(final RouteSegmentHolder state) {
        final ProposedRoutePlanner owner = this.receiver;
        // Only invalidated routes are reported to the listeners
        if(RouteTask.RouteTaskState.INVALID == state.routeType) {
            final String routeKey = owner.originTagOf(state.route);
            final RouteTask route = state.route;
            final ListenerSet<RoutePlanningTask.RouteDataListener> listeners = owner.routeStateEvents.listenerSetFor(routeKey);
            for(final RoutePlanningTask.RouteDataListener listener : listeners) {
                owner.notifyListener(new ProposedRoutePlanner.RouteProposedEvent(listener, listeners, route));
            }
        }
        return Unit.INSTANCE;
    }
}
