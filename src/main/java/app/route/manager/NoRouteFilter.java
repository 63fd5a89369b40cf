/*
 * A stateless shared predicate that matches planned routes with no plan attached, meaning getPlan
 * returns null. Combining it through not keeps only routes that do carry a plan.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.route.plan.PlannedRoute;
import app.data.Predicate;
import app.data.Predicates;

public final class NoRouteFilter implements Predicate {
  public static final NoRouteFilter INSTANCE = new NoRouteFilter();

  @Override
  public final boolean test(Object route) {
    RouteManagerBase.ManagerRegistration registration = NavigationManagerImpl.MANAGER_DESCRIPTOR;
    // Each tested object must be a PlannedRoute; any other type fails the cast with
    // ClassCastException.
    return ((PlannedRoute) route).getPlan() == null;
  }

  @Override
  public Predicate and(Predicate predicate) {
    return Predicates.and(this, predicate);
  }

  @Override
  public Predicate not() {
    return Predicates.not(this);
  }

  @Override
  public Predicate or(Predicate predicate) {
    return Predicates.or(this, predicate);
  }

  @Override
  public Predicate xor(Predicate predicate) {
    return Predicates.xor(this, predicate);
  }
}
