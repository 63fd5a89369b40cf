/*
 * Stateless predicate, shared as INSTANCE, that is true for a purchase parcel marked
 * trialEligible. The combinators wrap it through Predicates, with this as one operand.
 */
package app.screens2;

import app.data.Predicate;
import app.data.Predicates;

import com.obsatro.navui.appkit.SubscriptionPurchaseScreen;

public final class SubscriptionPurchasePredicate implements Predicate {
    public static final SubscriptionPurchasePredicate INSTANCE = new SubscriptionPurchasePredicate();

    @Override
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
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
    public final boolean test(Object obj) {
        // An object that is not a PurchaseParcel throws ClassCastException, and a null argument
        // throws NullPointerException on the field read.
        return ((SubscriptionPurchaseScreen.PurchaseParcel) obj).trialEligible;
    }

    @Override
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }
}
