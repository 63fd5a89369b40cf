package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteProposalManagerImpl;

import app.core.value.RoutePlanner;
import app.core.value.TripProposal;
import app.data.Maybe;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.functions.Function;

/**
 * Maps a planning event to a PARTIAL trip proposal built from the planner's route proposals.
 */
public final class TripProposalMapper implements Function {
    public final ClRouteProposalManagerImpl proposalManager;

    public TripProposalMapper(final ClRouteProposalManagerImpl manager) {
        this.proposalManager = manager;
    }

    @Override
    public final Object h(final Object o) {
        return convertProposal(this.proposalManager, (RoutePlanner.PlanningEvent) o);
    }

    private static TripProposal convertProposal(final ClRouteProposalManagerImpl manager,
            final RoutePlanner.PlanningEvent event) {
        final ManagerType.Descriptor descriptor = ClRouteProposalManagerImpl.DESCRIPTOR;
        final RoutePlanner planner = event.planner;
        if (DebugFlags.DEBUG_UI) {
            planner.getTripId();
        }
        // The converted proposals are copied into an unmodifiable list, so later changes to the
        // manager's list do not reach the proposal.
        return new TripProposal(
                planner.getTripId(),
                Collections
                        .unmodifiableList(
                                new ArrayList<>(manager.convertProposals(planner.getRouteProposals()))),
                TripProposal.ProposalType.PARTIAL, new Maybe.Something<>(event.action));
    }
}
