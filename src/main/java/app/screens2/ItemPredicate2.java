/*
 * Implements a Predicate over Subscription objects that is bound to a shop screen and one
 * SubscriptionDetails entry. The and, not, or and xor combinators wrap this instance in the
 * matching Predicates helper so it can be chained with other predicates.
 */
package app.screens2;

import java.util.Objects;

import app.billing.model.Subscription;
import app.billing.model.SubscriptionDetails;
import app.data.Predicate;
import app.data.Predicates;

public final class ItemPredicate2 implements Predicate {
    public final TomTomShopScreen2 screen;
    public final SubscriptionDetails details;

    public ItemPredicate2(TomTomShopScreen2 shopScreen2, SubscriptionDetails subscriptionDetails) {
        this.screen = shopScreen2;
        this.details = subscriptionDetails;
    }

    @Override // app.data.Predicate
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override // app.data.Predicate
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override // app.data.Predicate
    public Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override // app.data.Predicate
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        TomTomShopScreen2 shopScreen2 = this.screen;
        SubscriptionDetails subscriptionDetails = this.details;
        // The argument is cast to Subscription, so any other type throws ClassCastException; both
        // the screen and the subscription must be non-null.
        Subscription subscription = (Subscription) obj;
        Objects.requireNonNull(shopScreen2);
        Objects.requireNonNull(subscription);
        String str = subscriptionDetails.id;
        throw null;
    }
}
