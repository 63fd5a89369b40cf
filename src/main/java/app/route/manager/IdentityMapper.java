package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import m0.a.g0.g;

/**
 * Returns its input unchanged.
 */
public final class IdentityMapper implements g {
	public static final IdentityMapper INSTANCE;

	static {
		INSTANCE = new IdentityMapper();
	}
	@Override public final Object h(final Object s) {
		RouteManagerBase.ManagerRegistration managerType = NavigationManagerImpl.MANAGER_TYPE;
		return s;
	}
}
