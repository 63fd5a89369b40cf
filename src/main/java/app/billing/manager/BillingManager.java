package app.billing.manager;

import android.app.Activity;

import app.billing.model.Subscription;
import app.billing.model.SubscriptionDetails;
import app.context.ObservableContext;

import java.util.List;

import m0.a.b;
import m0.a.q;
import m0.a.x;

public interface BillingManager extends ObservableContext {

    /**
     * Reported in order while setup runs; INITIALIZATION_ERROR is a separate terminal outcome.
     */
    enum InitializationState {INITIALIZING, INITIALIZATION_ERROR, INITIALIZED}

    /**
     * Observes initialization state of this manager.
     */
    q<InitializationState> observeInitializationState();

    /**
     * Single-shot fetch of purchasable offers, unlike the observable variants below.
     */
    x<List<SubscriptionDetails>> fetchSubscriptionDetails();

    List<SubscriptionDetails> getCachedSubscriptionDetails();

    x<List<Subscription>> fetchSubscriptions();

    q<List<Subscription>> observeSubscriptions();

    b launchPurchase(Activity activity);

    x<Boolean> purchaseSubscription(Activity activity, SubscriptionDetails details);

    x<Boolean> isFreeTrialAvailable();
}
