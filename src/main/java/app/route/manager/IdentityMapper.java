/*
 * Shared RxJava function that returns its argument unchanged; reading the manager descriptor
 * inside has no effect on the result.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import io.reactivex.functions.Function;

public final class IdentityMapper implements Function {
	public static final IdentityMapper INSTANCE;

	static {
		INSTANCE = new IdentityMapper();
	}
	@Override public final Object apply(final Object s) {
		RouteManagerBase.ManagerRegistration managerType = NavigationManagerImpl.MANAGER_DESCRIPTOR;
		return s;
	}
}
