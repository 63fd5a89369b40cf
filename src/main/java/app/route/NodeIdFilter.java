/*
 * Predicate that accepts a PlanState whose getProfileName() equals the stored id. Its combinators
 * build composite predicates through Predicates.
 */
package app.route;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlanState;

public final class NodeIdFilter implements Predicate {
   public final String id;

   public NodeIdFilter(String id) {
      this.id = id;
   }

   @Override
   public Predicate and(Predicate predicate) {
      return Predicates.and(this, predicate);
   }

   @Override
   public final boolean test(Object node) {
      String id = this.id;
      // Input that is not a PlanState throws ClassCastException. A null profile name throws
      // NullPointerException, while a null id only makes the test false.
      return ((PlanState)node).getProfileName().equals(id);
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
