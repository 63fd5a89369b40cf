/*
 * Predicate that accepts a PlanState whose profile name equals the UUID of the RoutePlan captured
 * at construction, tying plan state to a navigation-library route plan.
 */
package app.route;

import com.obsatro.welnenix.navigation.RoutePlan;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlanState;

public final class RoutePlanNodeFilter implements Predicate {
   public final RoutePlan plan;

   public RoutePlanNodeFilter(RoutePlan plan) {
      this.plan = plan;
   }

   @Override
   public Predicate and(Predicate predicate) {
      return Predicates.and(this, predicate);
   }

   @Override
   public final boolean test(Object node) {
      RoutePlan plan = this.plan;
      // The plan's UUID is read on each test, not stored at construction. Input that is not a
      // PlanState throws ClassCastException.
      return ((PlanState)node).getProfileName().equals(plan.getUuid());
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
