package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteProposalManagerImpl;

import app.core.value.TripProposal;

import m0.a.g0.g;

/**
 * Maps any input to an empty TripProposal.
 */
public final class NewRouteFactory implements g {
	public static final NewRouteFactory INSTANCE;

	static {
		INSTANCE = new NewRouteFactory();
	}

	@Override public final Object h(final Object o) {
		final RouteManagerBase.ManagerRegistration factory = ClRouteProposalManagerImpl.FACTORY;
		return TripProposal.empty();
	}
}
