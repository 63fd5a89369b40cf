/*
 * Matches plan states that equal, by equals, the one captured at construction. Its combinators
 * delegate to Predicates, so the filter can be chained with others.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlanState;

public final class ItemEqualsFilter implements Predicate {
  public final PlanState item;

  @Override
  public final boolean test(Object obj) {
    PlanState expected = item;
    PlanState state = (PlanState) obj;
    RouteManagerBase.ManagerRegistration registration = ClRouteManagerImpl.ROUTE_MANAGER_TYPE;
    // equals is called on the tested state, so a null element throws instead of returning false,
    // while a null held state simply never matches.
    return state.equals(expected);
  }

  public ItemEqualsFilter(PlanState state) {
    this.item = state;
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
