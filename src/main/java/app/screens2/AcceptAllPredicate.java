/*
 * Casts its argument to Subscription, requires it to be non-null, then accepts it, so a null value
 * throws NullPointerException instead of returning false.
 */
package app.screens2;

import app.billing.model.Subscription;
import app.data.Predicate;

import java.util.Objects;

public final class AcceptAllPredicate implements Predicate {
   public static final AcceptAllPredicate INSTANCE = new AcceptAllPredicate();

   @Override
   public final boolean test(Object value) {
      Subscription subscription = (Subscription)value;
      int state = TomTomServicesScreenFragment.DEFAULT_VALUE;
      Objects.requireNonNull(subscription);
      return true;
   }
}
