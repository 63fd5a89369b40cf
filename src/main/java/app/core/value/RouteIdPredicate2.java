/*
 * Predicate that matches a RouteType whose settings value equals a given id;
 * RouteType.fromSettingsValue uses it to look up a constant by its stored id. The and, not, or and
 * xor combinators all delegate to Predicates.
 */
package app.core.value;

import app.data.Predicate;
import app.data.Predicates;

import kotlin.jvm.internal.Intrinsics;

/**
 * Matches the {@link RouteType} whose settings value equals the given id.
 */
public final class RouteIdPredicate2<T> implements Predicate {
	public final String configId;

	@Override
	public boolean test(Object t) {
		// The cast throws ClassCastException for anything other than a RouteType, and the null
		// check throws for null input.
		RouteType routeConfig = (RouteType) t;
		Intrinsics.checkNotNullParameter(routeConfig, "routeConfig");
		// Null-safe comparison. A null configId never matches, because every settingsValue is
		// built from an ordinal and is never null.
		return Intrinsics.areEqual(routeConfig.settingsValue, this.configId);
	}

	public RouteIdPredicate2(String configId) {
		this.configId = configId;
	}

	@Override
	public Predicate and(Predicate other) {
		return Predicates.and(this, other);
	}

	@Override
	public Predicate not() {
		return Predicates.not(this);
	}

	@Override
	public Predicate or(Predicate other) {
		return Predicates.or(this, other);
	}

	@Override
	public Predicate xor(Predicate other) {
		return Predicates.xor(this, other);
	}
}
