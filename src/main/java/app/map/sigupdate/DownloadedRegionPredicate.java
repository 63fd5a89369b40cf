/*
 * Singleton predicate that accepts an UpdateNode whose isHidden is true; for a CombinedMapRegion
 * that means a purchased product in the DOWNLOADED state. The combinators delegate to Predicates
 * with this instance first, and a non-UpdateNode input fails the cast.
 */
package app.map.sigupdate;

import app.map.update.UpdateNode;
import app.data.Predicate;
import app.data.Predicates;

public final class DownloadedRegionPredicate implements Predicate {
   public static final DownloadedRegionPredicate INSTANCE = new DownloadedRegionPredicate();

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
   public final boolean test(Object node) {
      return ((UpdateNode) node).isHidden();
   }

   @Override
   public Predicate xor(Predicate other) {
      return Predicates.xor(this, other);
   }
}
