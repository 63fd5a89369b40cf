/*
 * Turns route-proposal planning events into TripProposal values tagged with the event's planning
 * action. The instance apply method yields a START proposal with the planner's trip id and no
 * routes. The static convertProposal yields a PARTIAL proposal whose routes are the manager's
 * conversion of the planner's route proposals.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteProposalManagerImpl;

import app.core.value.RoutePlanner;
import app.core.value.TripProposal;
import app.data.Maybe;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.functions.Function;

public final class TripProposalMapper implements Function {
    public final ClRouteProposalManagerImpl manager;

    public TripProposalMapper(ClRouteProposalManagerImpl clRouteProposalManagerImpl) {
        this.manager = clRouteProposalManagerImpl;
    }

    @Override
    public final Object apply(Object obj) {
        ClRouteProposalManagerImpl clRouteProposalManagerImpl = this.manager;
        RoutePlanner.PlanningEvent planningEvent = (RoutePlanner.PlanningEvent) obj;
        RouteManagerBase.ManagerRegistration managerRegistration = ClRouteProposalManagerImpl.FACTORY;
        RoutePlanner planner = planningEvent.planner;
        if (DebugFlags.DEBUG_UI) {
            planner.getTripId();
        }
        String id = planner.getTripId();
        RoutePlanner.PlanningAction action = planningEvent.action;
        Maybe.Something actionValue = new Maybe.Something<>(action);
        // Collections.emptyList is immutable, so the START proposal carries no routes and none can
        // be added to it.
        return new TripProposal(id, Collections.emptyList(), TripProposal.ProposalType.START, actionValue);
    }

    public static TripProposal convertProposal(final ClRouteProposalManagerImpl manager,
            final RoutePlanner.PlanningEvent event) {
        final RouteManagerBase.ManagerRegistration registration = ClRouteProposalManagerImpl.FACTORY;
        final RoutePlanner planner = event.planner;
        if (DebugFlags.DEBUG_UI) {
            planner.getTripId();
        }
        // The converted proposals are copied into a new list and wrapped as unmodifiable. Later
        // changes to the collection the manager returned therefore do not reach the proposal, and
        // holders of the proposal cannot change its list.
        return new TripProposal(
                planner.getTripId(),
                Collections
                        .unmodifiableList(
                                new ArrayList<>(manager.convertProposals(planner.getRouteProposals()))),
                TripProposal.ProposalType.PARTIAL, new Maybe.Something<>(event.action));
    }
}
