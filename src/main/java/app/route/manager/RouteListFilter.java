/*
 * Shared serializable mapper that takes a list and returns the result of AppUtilsKt.filter applied
 * with NotVisiblePredicate; an input that is not a List fails with ClassCastException.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.data.Mapper;
import app.ui.search.AppUtilsKt;

import java.io.Serializable;
import java.util.List;

public final class RouteListFilter implements Mapper, Serializable {


	public static final RouteListFilter INSTANCE;

	static {
		INSTANCE = new RouteListFilter();
	}

@Override 
public final Object apply(final Object o) {
		final List list = (List) o;
		final RouteManagerBase.ManagerRegistration managerType = NavigationManagerImpl.MANAGER_DESCRIPTOR;
		return AppUtilsKt.filter(list, NotVisiblePredicate.INSTANCE);
	}
}
