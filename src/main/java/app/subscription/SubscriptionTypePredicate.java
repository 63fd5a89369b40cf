/*
 * Subscription predicate that stores one SubscriptionSource value, with combinators that delegate
 * to Predicates. test throws NullPointerException for a null subscription. Otherwise its result
 * depends only on the stored value: it is true exactly when that value is null, whatever the
 * subscription holds.
 */
package app.subscription;

import app.billing.model.Subscription;
import app.data.Predicate;
import app.data.Predicates;

import java.util.Objects;

public final class SubscriptionTypePredicate implements Predicate<Subscription> {
    public final Subscription.SubscriptionSource subscriptionType;

    @Override
    public final boolean test(Subscription subscription) {
        Subscription.SubscriptionSource type = this.subscriptionType;
        Objects.requireNonNull(subscription);
        return type == null;
    }

    public SubscriptionTypePredicate(Subscription.SubscriptionSource subscriptionType) {
        super();
        this.subscriptionType = subscriptionType;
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
