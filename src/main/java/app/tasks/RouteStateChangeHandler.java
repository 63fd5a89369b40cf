package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.ListenerSet;
import app.core.value.RouteTask;
import app.route.manager.RouteSegmentHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to the planner's onRouteStateChange, given to code that takes a Kotlin function
 * of one argument.
 */
public final class RouteStateChangeHandler extends FunctionReferenceImpl implements Function1<RouteSegmentHolder, Unit> {
    public RouteStateChangeHandler(final ProposedRoutePlanner planner) {
        super(1, planner, ProposedRoutePlanner.class, "onRouteStateChange", "onRouteStateChange(Lcom/obsatro/navui/sigtaskkit/managers/RouteState;)V", 0);
    }

    @Override
    public Unit invoke(final RouteSegmentHolder state) {
        // The receiver is the planner passed to the constructor.
        final ProposedRoutePlanner owner = (ProposedRoutePlanner)this.receiver;
        // Only invalidated routes are reported to the listeners
        if(RouteTask.Status.INVALID == state.status) {
            final String routeKey = owner.getRouteKey(state.route);
            final RouteTask route = state.route;
            // Only listeners registered for this route's key are notified; the set is passed along
            // with each event.
            final ListenerSet<RoutePlanningTask.RouteInvalidatedListener> listeners = owner.routeInvalidatedListeners.forRoute(routeKey);
            for(final RoutePlanningTask.RouteInvalidatedListener listener : listeners) {
                owner.notifyListener(new ProposedRoutePlanner.RouteInvalidatedEvent(listener, listeners, route));
            }
        }
        // Returns Unit as required of a Kotlin function that yields nothing.
        return Unit.INSTANCE;
    }
}
