/*
 * Singleton predicate over Product values, not UpdateNode values, that accepts products whose
 * isPurchased is false. CombinedMapRegion.getTotalSize passes it to matchingSize. The combinators
 * delegate to Predicates with this instance first, and test casts its argument to Product.
 */
package app.map.sigupdate;

import app.map.update.Product;
import app.data.Predicate;
import app.data.Predicates;

public final class NotGroupedRegionPredicate implements Predicate {
   public static final NotGroupedRegionPredicate INSTANCE = new NotGroupedRegionPredicate();

   @Override
   public final boolean test(Object node) {
      Product region = (Product) node;
      int zero = CombinedMapRegion.ZERO;
      return !region.isPurchased();
   }

   @Override
   public Predicate and(Predicate other) {
      return Predicates.and(this, other);
   }

   @Override
   public Predicate not() {
      return Predicates.not(this);
   }

   @Override
   public Predicate or(Predicate other) {
      return Predicates.or(this, other);
   }

   @Override
   public Predicate xor(Predicate other) {
      return Predicates.xor(this, other);
   }
}
