/*
 * Shared stateless RxJava predicate that passes only RouteParams whose route reports itself
 * active; any other input type throws ClassCastException.
 */
package app.route.manager;

import app.route.plan.RouteParams;

import io.reactivex.functions.Predicate;

public final class ActiveRouteFilter2 implements Predicate {
	public static final ActiveRouteFilter2 INSTANCE;

	static {
		INSTANCE = new ActiveRouteFilter2();
	}

	@Override public final boolean test(final Object d) {
		return ((RouteParams) d).route.isActive();
	}
}
