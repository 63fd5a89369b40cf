/*
 * Shared RxJava function that ignores its input and returns TripProposal.empty(), turning any
 * upstream value into an empty trip proposal.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteProposalManagerImpl;

import app.core.value.TripProposal;

import io.reactivex.functions.Function;

public final class NewRouteFactory implements Function {
	public static final NewRouteFactory INSTANCE;

	static {
		INSTANCE = new NewRouteFactory();
	}

	@Override public final Object apply(final Object o) {
		final RouteManagerBase.ManagerRegistration factory = ClRouteProposalManagerImpl.FACTORY;
		return TripProposal.empty();
	}
}
