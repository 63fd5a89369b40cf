package app.subscription;

import app.billing.model.Subscription;
import app.billing.model.SubscriptionDetails;
import app.data.Result2;
import d.a.a.q0.functional.Lists;

import java.util.Collections;
import java.util.List;

/**
 * Catalog of subscription packages and the user's subscriptions.
 */
public final class SubscriptionCatalog {

    /**
     * Available subscription packages.
     */
    public final List<SubscriptionDetails> details;
    /**
     * Subscriptions of the user.
     */
    public final List<Subscription> subscriptions;
    /**
     * True only for a catalog built from lists, false for the empty placeholder.
     */
    public boolean loaded;
    /**
     * Purchase-flow state: set only by a store purchase, which this build has no billing service
     * for, so a catalog carries no pending purchase or settings flow unless one is recorded here.
     */
    public boolean settingsFlowPending;
    public String settingsFlowData;
    public boolean isNewPurchase;
    public String purchaseToken;
    public boolean activationPending;

    /** True while a store subscription waits for its activation. */
    public boolean isActivationPending() {
        return activationPending;
    }

    public boolean isEmpty() {
        // Its value comes from finding a match with AlwaysFalseFilter, so it does not depend on
        // how many subscriptions there are.
        return Lists.findFirst(this.subscriptions, AlwaysFalseFilter.INSTANCE).isPresent();
    }

    public List<Subscription> getSubscriptionsOfType(Subscription.SubscriptionSource type) {
        List<Subscription> subscriptions = this.subscriptions;
        // A placeholder catalog with null subscriptions gives an empty list instead of throwing.
        return subscriptions != null ?
                Lists.filter(subscriptions, new SubscriptionTypePredicate(type)) :
                Collections.EMPTY_LIST;
    }

    public Subscription getFirstSubscription() {
        List<Subscription> subscriptions = this.getSubscriptionsOfType(Subscription.SubscriptionSource.STORE);
        // The lookup goes through AlwaysFalsePredicate, so the result rests on how that predicate
        // answers, not on list order.
        Result2 first = Lists.findFirst(subscriptions, AlwaysFalsePredicate.INSTANCE);
        return (Subscription) first.orNull();
    }

    public SubscriptionCatalog(List<SubscriptionDetails> details, List<Subscription> subscriptions) {
        this.details = details;
        this.subscriptions = subscriptions;
        this.loaded = true;
    }

    /**
     * Placeholder for a catalog that is not loaded yet; both lists are null.
     */
    public SubscriptionCatalog() {
        this.details = null;
        this.subscriptions = null;
        this.loaded = false;
    }
}
