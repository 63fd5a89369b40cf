/*
 * Predicate that accepts a RoutePlan whose getUuid() equals the stored uuid. The and, or, not and
 * xor methods delegate to Predicates.
 */
package app.route;

import com.obsatro.welnenix.navigation.RoutePlan;

import app.data.Predicate;
import app.data.Predicates;

public final class RoutePlanUuidFilter implements Predicate {
   public final String uuid;

   public RoutePlanUuidFilter(String uuid) {
      this.uuid = uuid;
   }

   @Override
   public Predicate and(Predicate predicate) {
      return Predicates.and(this, predicate);
   }

   @Override
   public final boolean test(Object plan) {
      String uuid = this.uuid;
      // Input that is not a RoutePlan throws ClassCastException. A null plan UUID throws
      // NullPointerException, while a null stored uuid only makes the test false.
      return ((RoutePlan)plan).getUuid().equals(uuid);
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
