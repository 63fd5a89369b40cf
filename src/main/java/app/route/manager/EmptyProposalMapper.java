/*
 * Maps any incoming Maybe, present or empty, to an empty trip proposal. The input is cast, but its
 * content never affects the result, and one shared INSTANCE serves all callers.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteProposalManagerImpl;

import app.core.value.TripProposal;
import app.data.Maybe;

import io.reactivex.functions.Function;

public final class EmptyProposalMapper implements Function {
    public static final EmptyProposalMapper INSTANCE = new EmptyProposalMapper();

    @Override
    public final Object apply(Object obj) {
        Maybe maybe = (Maybe) obj;
        RouteManagerBase.ManagerRegistration managerRegistration = ClRouteProposalManagerImpl.FACTORY;
        return TripProposal.empty();
    }
}
