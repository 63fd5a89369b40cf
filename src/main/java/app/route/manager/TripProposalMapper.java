package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteProposalManagerImpl;

import app.core.value.RoutePlanner;
import app.core.value.TripProposal;
import app.data.Maybe;
import app.util.DebugFlags;

import java.util.Collections;

import io.reactivex.functions.Function;

/**
 * Maps a planning event to a starting trip proposal for the same planner.
 */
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
            planner.getId();
        }
        // The proposal id is the planner id, so proposals can be matched to their planner.
        String id = planner.getId();
        RoutePlanner.PlanningAction action = planningEvent.action;
        Maybe.Something actionValue = new Maybe.Something<>(action);
        // A new proposal always starts with no routes, in the START phase, and carries the event's
        // action.
        return new TripProposal(id, Collections.emptyList(), TripProposal.Phase.START, actionValue);
    }
}
