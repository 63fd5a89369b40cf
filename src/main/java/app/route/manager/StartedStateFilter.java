/*
 * Shared RxJava predicate that passes only planning events whose status is STARTED, compared by
 * reference; any input that is not a PlanningEvent throws ClassCastException.
 */
package app.route.manager;

import app.core.value.RoutePlanner;

import io.reactivex.functions.Predicate;

public final class StartedStateFilter implements Predicate {
	public static final StartedStateFilter INSTANCE;

	static {
		INSTANCE = new StartedStateFilter();
	}

	@Override public final boolean test(final Object e) {
		return ((RoutePlanner.PlanningEvent) e).status == RoutePlanner.PlanningEvent.PlanningStatus.STARTED;
	}
}
