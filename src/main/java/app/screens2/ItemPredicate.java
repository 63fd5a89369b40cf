package app.screens2;

import app.billing.model.Subscription;
import app.billing.model.SubscriptionDetails;
import app.data.Predicate;

import java.util.Objects;

/**
 * Predicate over subscription details, bound to a shop screen and a filter subscription.
 */
public final class ItemPredicate implements Predicate<SubscriptionDetails> {
    public final TomTomShopScreen2 model;
    public final Subscription filter;

    public ItemPredicate(TomTomShopScreen2 model, Subscription filter) {
        this.model = model;
        this.filter = filter;
    }

    /**
     * Reads the id of the given item and never completes normally.
     *
     * @param item the input argument
     */
    @Override
    public final boolean test(SubscriptionDetails item) {
        // Both bound values must be non-null, or the call fails here before the item is read.
        Objects.requireNonNull(model);
        Objects.requireNonNull(filter);

        // The item must be non-null as well, since its id is read before the throw.
        final String id = item.id;
        // always fails with a NullPointerException
        throw null;
    }
}
