package app.route.manager;

import app.core.value.PlanningEvent;

import m0.a.g0.h;

/**
 * Stateless filter keeping only ROUTE_PROPOSED planning events, shared through INSTANCE.
 */
public final class RouteProposedPredicate implements h<PlanningEvent> {

    public static final RouteProposedPredicate INSTANCE
            = new RouteProposedPredicate();

    @Override
    public final boolean test(PlanningEvent event) {
        return event.status == PlanningEvent.PlanningStatus.ROUTE_PROPOSED;
    }
}
