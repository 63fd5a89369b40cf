/*
 * Shared serializable mapper that casts its input to PlanState.PlanOptions and returns the same
 * object; any other type fails with ClassCastException, and null passes through.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.data.Mapper;
import app.route.plan.PlanState;

import java.io.Serializable;

public final class RouteCastFunction implements Mapper, Serializable {
	public static final RouteCastFunction INSTANCE;

	static {
		INSTANCE = new RouteCastFunction();
	}

	@Override public final Object apply(final Object original) {
		final RouteManagerBase.ManagerRegistration managerType = NavigationManagerImpl.MANAGER_DESCRIPTOR;
		return (PlanState.PlanOptions)original;
	}
}
