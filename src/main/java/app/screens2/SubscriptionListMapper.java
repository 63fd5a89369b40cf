/*
 * Maps a BillingManager to a new ArrayList of the price values of its cached subscriptions, kept
 * in iteration order. The shared SUBSCRIPTION_MAPPER instance holds no state, so one instance
 * serves every call.
 */
package app.screens2;

import java.util.ArrayList;
import java.util.Collection;

import app.billing.manager.BillingManager;
import app.billing.model.SubscriptionDetails;
import app.data.Mapper;

/**
 * Mapper which maps {@link BillingManager} to the list of prices of its available cached subscriptions.
 */
public final class SubscriptionListMapper<A, R> implements Mapper {
    /**
     * Instance of {@link SubscriptionListMapper}
     */
    public static final SubscriptionListMapper SUBSCRIPTION_MAPPER = new SubscriptionListMapper<>();

    @Override
    public Object apply(Object input) {
        // The input must be a BillingManager, or the cast throws ClassCastException.
        BillingManager billingManager = (BillingManager) input;
        Iterable<SubscriptionDetails> availableCachedSubscriptions = billingManager.getCachedSubscriptionDetails();
        // The list is presized to the exact count when the cache is a Collection, and to 10
        // otherwise. An empty cache returns an empty list.
        ArrayList<Object> subscriptionPriceList = new ArrayList<Object>(
                availableCachedSubscriptions instanceof Collection
                        ? ((Collection<?>) availableCachedSubscriptions).size() : 10);
        for (SubscriptionDetails subscriptionDetails : availableCachedSubscriptions) {
            subscriptionPriceList.add(subscriptionDetails.price);
        }
        return subscriptionPriceList;
    }
}
