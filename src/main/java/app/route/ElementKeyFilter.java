/*
 * Predicate that accepts a PlannedRoute whose getDescription() equals the key given at
 * construction. The and, or, not and xor methods delegate to Predicates to build combined
 * predicates.
 */
package app.route;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlannedRoute;

public final class ElementKeyFilter implements Predicate {
   public final String key;

   public ElementKeyFilter(String key) {
      this.key = key;
   }

   @Override
   public Predicate and(Predicate predicate) {
      return Predicates.and(this, predicate);
   }

   @Override
   public final boolean test(Object plannedRoute) {
      String key = this.key;
      // Input that is not a PlannedRoute throws ClassCastException. A null description throws
      // NullPointerException, while a null key only makes the test false.
      return ((PlannedRoute)plannedRoute).getDescription().equals(key);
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
