/*
 * Predicate that accepts a PlanState whose getProfileName() equals the stored key. Its combinators
 * build composite predicates through Predicates.
 */
package app.route;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlanState;

public final class NodeKeyFilter implements Predicate {
   public final String key;

   public NodeKeyFilter(String key) {
      this.key = key;
   }

   @Override
   public Predicate and(Predicate predicate) {
      return Predicates.and(this, predicate);
   }

   @Override
   public final boolean test(Object node) {
      String key = this.key;
      // Input that is not a PlanState throws ClassCastException. A null profile name throws
      // NullPointerException, while a null key only makes the test false.
      return ((PlanState)node).getProfileName().equals(key);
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
