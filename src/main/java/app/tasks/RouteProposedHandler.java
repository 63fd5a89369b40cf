/*
 * Reacts to a planned-route update by telling the route-options listeners registered under that
 * route's origin tag which road types the route avoids. For a route in one of the first four
 * states, it takes the plan's options and the route's guidance and asks RouteOptionResolver for
 * the avoided road types. It then queues one RouteCriteriaFailedEvent per listener in the set
 * keyed by originTagOf. Every path returns Unit.INSTANCE, as a Function1 with a Unit result
 * requires.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.ListenerSet;
import app.core.value.PositionSample;
import app.core.value.RouteMarker;
import app.core.value.RouteRequest;
import app.route.manager.TripPlanningContract;
import app.route.plan.PlannedRoute;
import app.route.plan.PlanState;

import java.util.EnumSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RouteProposedHandler implements Function1<PlannedRoute, Unit> {
    public final ProposedRoutePlanner receiver;

    public RouteProposedHandler(final ProposedRoutePlanner planner) {
        this.receiver = planner;
    }

    @Override
    public Unit invoke(final PlannedRoute route) {
        final ProposedRoutePlanner owner = this.receiver;
        final int ordinal = route.getState().ordinal();
        // Only the first four route states are reported to the listeners
        if(ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3) {
            final String routeKey = owner.originTagOf(route);
            final TripPlanningContract.RouteOptionResolver resolver = TripPlanningContract.RouteOptionResolver.INSTANCE;
            final PlanState routePlan = route.getPlan();
            final RouteRequest.RouteOptions criteria = routePlan.getOptions();
            final RouteMarker summary = route.getGuidance();
            final EnumSet<PositionSample.RoadType> deviations = resolver.resolveAvoidedRoadTypes(criteria, summary);
            final ListenerSet<RoutePlanningTask.RouteOptionsListener> listeners = owner.routeProposedEvents.listenerSetFor(routeKey);
            for(final RoutePlanningTask.RouteOptionsListener listener : listeners) {
                owner.notifyListener(new ProposedRoutePlanner.RouteCriteriaFailedEvent(listener, listeners, route, deviations));
            }
        }
        return Unit.INSTANCE;
    }
}
