/*
 * Predicate that accepts a PlannedRoute whose getDescription() equals the id given at
 * construction. and, or, not and xor build composite predicates through Predicates.
 */
package app.route;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlannedRoute;

public final class ElementIdFilter implements Predicate {
   public final String id;

   public ElementIdFilter(String id) {
      this.id = id;
   }

   @Override
   public Predicate and(Predicate predicate) {
      return Predicates.and(this, predicate);
   }

   @Override
   public final boolean test(Object plannedRoute) {
      String id = this.id;
      // Input that is not a PlannedRoute throws ClassCastException. A null description throws
      // NullPointerException, while a null id only gives false.
      return ((PlannedRoute)plannedRoute).getDescription().equals(id);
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
