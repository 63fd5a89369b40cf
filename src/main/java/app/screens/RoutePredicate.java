/*
 * Predicate that accepts an item when it is a RouteTask whose isActive() returns true. The
 * combinator methods pass this predicate to Predicates as the first operand, and INSTANCE offers
 * one shared instance.
 */
package app.screens;

import app.core.value.RouteTask;
import app.data.Predicate;
import app.data.Predicates;

public final class RoutePredicate implements Predicate {

	public static final RoutePredicate INSTANCE = new RoutePredicate();

	@Override
	public Predicate and(final Predicate other) {
		return Predicates.and(this, other);
	}

	@Override
	public Predicate not() {
		return Predicates.not(this);
	}

	@Override
	public Predicate or(final Predicate other) {
		return Predicates.or(this, other);
	}

	@Override
	public final boolean test(final Object item) {
		return ((RouteTask) item).isActive();
	}

	@Override
	public Predicate xor(final Predicate other) {
		return Predicates.xor(this, other);
	}
}
