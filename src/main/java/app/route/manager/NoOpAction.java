/*
 * Shared Action with no effect: execute only reads NavigationManagerImpl.MANAGER_DESCRIPTOR and
 * then returns.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.util.Action;

public final class NoOpAction implements Action {
	public static final NoOpAction INSTANCE;

	static {
		INSTANCE = new NoOpAction();
	}

	@Override public final void execute() {
		RouteManagerBase.ManagerRegistration managerType = NavigationManagerImpl.MANAGER_DESCRIPTOR;
	}
}
