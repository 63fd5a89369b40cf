/*
 * Matches trip plans that equal, by equals, the plan captured at construction. Its combinators
 * delegate to Predicates, so this filter composes with others into one test.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.TripPlan;

public final class ObjectEqualsFilter implements Predicate {
  public final TripPlan item;

  @Override
  public final boolean test(Object obj) {
    TripPlan expected = item;
    TripPlan plan = (TripPlan) obj;
    RouteManagerBase.ManagerRegistration registration = ClRouteManagerImpl.ROUTE_MANAGER_TYPE;
    // equals is called on the tested plan, so a null element throws instead of returning false,
    // while a null held plan simply never matches.
    return plan.equals(expected);
  }

  public ObjectEqualsFilter(TripPlan tripPlan) {
    this.item = tripPlan;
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
