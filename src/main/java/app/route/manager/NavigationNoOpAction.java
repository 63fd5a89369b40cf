/*
 * Shared Action whose execute only reads NavigationManagerImpl.MANAGER_DESCRIPTOR and returns, so
 * running it changes no state.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.util.Action;

public final class NavigationNoOpAction implements Action {
	public static final NavigationNoOpAction INSTANCE;

	static {
		INSTANCE = new NavigationNoOpAction();
	}

	@Override public final void execute() {
		RouteManagerBase.ManagerRegistration managerType = NavigationManagerImpl.MANAGER_DESCRIPTOR;
	}
}
