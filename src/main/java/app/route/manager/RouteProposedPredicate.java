/*
 * Filters planning events down to those with ROUTE_PROPOSED status; the shared INSTANCE keeps no
 * state.
 */
package app.route.manager;

import app.core.value.RoutePlanner.PlanningEvent;

import io.reactivex.functions.Predicate;

public final class RouteProposedPredicate implements Predicate<PlanningEvent> {

    public static final RouteProposedPredicate INSTANCE
            = new RouteProposedPredicate();

    @Override
    public final boolean test(PlanningEvent event) {
        return event.status == PlanningEvent.PlanningStatus.ROUTE_PROPOSED;
    }
}
