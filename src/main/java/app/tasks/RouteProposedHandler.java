package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.ListenerSet;
import app.core.value.RouteDeviation;
import app.core.value.RouteSummary;
import app.route.manager.TripPlanningContract;
import app.route.plan.PlannedRoute;
import app.route.plan.RoutePlan;

import java.util.EnumSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to the planner's onRouteProposed, given to code that takes a Kotlin function of
 * one argument.
 */
public final class RouteProposedHandler extends FunctionReferenceImpl implements Function1<PlannedRoute, Unit> {
    public RouteProposedHandler(final ProposedRoutePlanner planner) {
        super(1, planner, ProposedRoutePlanner.class, "onRouteProposed", "onRouteProposed(Lcom/obsatro/navui/sigtaskkit/managers/route/ClRoute;)V", 0);
    }

    @Override
    public Unit invoke(final PlannedRoute route) {
        final ProposedRoutePlanner owner = (ProposedRoutePlanner)this.receiver;
        // Uses the enum ordinal, so reordering the route state enum changes which states are
        // reported.
        final int ordinal = route.getState().ordinal();
        // Only the first four route states are reported to the listeners
        if(ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3) {
            final String routeKey = owner.getRouteKey(route);
            final TripPlanningContract.DeviationResolver resolver = TripPlanningContract.DeviationResolver.INSTANCE;
            final RoutePlan routePlan = route.getRoutePlan();
            final RoutePlan.Criteria criteria = routePlan.getCriteria();
            final RouteSummary summary = route.getRouteSummary();
            // Deviations are computed once per route and shared by every listener's event.
            final EnumSet<RouteDeviation.Type> deviations = resolver.resolve(criteria, summary);
            // Only listeners registered for this route's key are notified; the set travels with
            // each event.
            final ListenerSet<RoutePlanningTask.RouteProposalListener> listeners = owner.routeProposalListeners.forRoute(routeKey);
            for(final RoutePlanningTask.RouteProposalListener listener : listeners) {
                owner.notifyListener(new ProposedRoutePlanner.RouteProposedEvent(listener, listeners, route, deviations));
            }
        }
        // Returns Unit as required of a Kotlin function that yields nothing.
        return Unit.INSTANCE;
    }
}
