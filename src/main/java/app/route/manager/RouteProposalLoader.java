/*
 * Serves as an RxJava mapping function. It turns a planning event into a COMPLETE TripProposal
 * that carries the planner's trip id, the manager's conversion of the planner's route proposals,
 * and the event's action.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteProposalManagerImpl;

import app.core.value.RoutePlanner;
import app.core.value.TripProposal;
import app.data.Maybe;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.functions.Function;

/**
 * Maps a finished planning event to a COMPLETE trip proposal built from the planner's route proposals.
 */
public final class RouteProposalLoader implements Function {
    public final ClRouteProposalManagerImpl manager;

    public RouteProposalLoader(ClRouteProposalManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a PlanningEvent; any other type fails this cast.
        final RoutePlanner.PlanningEvent event = (RoutePlanner.PlanningEvent) obj;
        final RoutePlanner planner = event.planner;
        // The converted proposals are copied into a new list before being wrapped, so later
        // changes to the list the converter returned do not reach the proposal.
        return new TripProposal(planner.getTripId(),
                Collections.unmodifiableList(new ArrayList<>(manager.convertProposals(planner.getRouteProposals()))),
                TripProposal.ProposalType.COMPLETE, new Maybe.Something<>(event.action));
    }
}
