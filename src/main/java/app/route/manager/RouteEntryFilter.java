/*
 * Predicate over map entries keyed by PlannedRoute. An entry passes when the route manager reports
 * that route's leg as passed, and the entry's value is never read. The and, not, or and xor
 * overrides combine it with other predicates through the Predicates helpers.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.BaseRouteManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlannedRoute;

import java.util.Map;

public final class RouteEntryFilter implements Predicate {
	public final ClRouteManagerImpl manager;

	public RouteEntryFilter(final ClRouteManagerImpl manager) {
		this.manager = manager;
	}

	@Override public final boolean test(final Object o) {
		final BaseRouteManagerImpl manager = this.manager;
		final Map.Entry entry = (Map.Entry) o;
		// A key that is not a PlannedRoute fails with ClassCastException.
		return manager.isLegPassed((PlannedRoute) entry.getKey());
	}

	@Override public Predicate and(final Predicate other) {
		return Predicates.and(this, other);
	}

	@Override public Predicate not() {
		return Predicates.not(this);
	}

	@Override public Predicate or(final Predicate other) {
		return Predicates.or(this, other);
	}

	@Override public Predicate xor(final Predicate other) {
		return Predicates.xor(this, other);
	}
}
