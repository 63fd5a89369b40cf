/*
 * Tests whether a Product reports support for the fixed version code given to supportsVersion. The
 * and, or, not and xor methods compose this test with other predicates by handing this instance to
 * the matching Predicates helper.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.data.Predicate;
import app.data.Predicates;
import app.map.update.Product;

public final class HasFeaturePredicate implements Predicate {
	public static final HasFeaturePredicate INSTANCE = new HasFeaturePredicate();

	@Override
	public final boolean test(Object t) {
		Product product = (Product) t;
		RouteManagerBase.ManagerRegistration registration = MapUpdateManagerImpl.TASK_TYPE;
		// Any input that is not a Product fails the cast above before this check runs.
		return product.supportsVersion(1033L);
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
