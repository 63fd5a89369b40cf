/*
 * Shared stateless predicate that accepts a RoutePlan when isValid() reports true. The combinators
 * delegate to Predicates to build composite predicates.
 */
package app.route;

import com.obsatro.welnenix.navigation.RoutePlan;

import app.data.Predicate;
import app.data.Predicates;

public final class RoutePlanValidFilter implements Predicate {
   public static final RoutePlanValidFilter INSTANCE = new RoutePlanValidFilter();

   @Override
   public Predicate and(Predicate predicate) {
      return Predicates.and(this, predicate);
   }

   @Override
   public final boolean test(Object plan) {
      // Input must be a RoutePlan, otherwise this throws ClassCastException.
      return ((RoutePlan)plan).isValid();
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
