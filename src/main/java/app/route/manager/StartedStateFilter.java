package app.route.manager;

import app.core.value.RoutePlanner;

import m0.a.g0.h;

/**
 * Passes only planning events whose status is STARTED.
 */
public final class StartedStateFilter implements h {
	public static final StartedStateFilter INSTANCE;

	static {
		INSTANCE = new StartedStateFilter();
	}

	@Override public final boolean test(final Object e) {
		return ((RoutePlanner.PlanningEvent) e).status == RoutePlanner.PlanningEvent.PlanningStatus.STARTED;
	}
}
