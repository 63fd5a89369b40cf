/*
 * A shared predicate on route tasks that holds when a task is not active. The and, or, not and xor
 * methods build composite predicates through the Predicates helpers, passing this instance.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RouteTask;
import app.data.Predicate;
import app.data.Predicates;

public final class NotVisiblePredicate implements Predicate {
   public static final NotVisiblePredicate INSTANCE = new NotVisiblePredicate();



   @Override
   public final boolean test(Object t) {
      RouteTask routeTask = (RouteTask) t;
      RouteManagerBase.ManagerRegistration registration = NavigationManagerImpl.MANAGER_DESCRIPTOR;
      // The result is the negation of isActive. Input that is not a RouteTask fails the cast
      // above.
      return !routeTask.isActive();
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
