package app.billing.manager;

import android.app.Activity;

import app.billing.model.Subscription;
import app.billing.model.SubscriptionDetails;
import app.context.ObservableContext;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public interface BillingManager extends ObservableContext {

    /**
     * Reported in order while setup runs; INITIALIZATION_ERROR is a separate terminal outcome.
     */
    enum InitializationState {INITIALIZING, INITIALIZATION_ERROR, INITIALIZED}

    /**
     * Observes initialization state of this manager.
     */
    Observable<InitializationState> observeInitializationState();

    /**
     * Single-shot fetch of purchasable offers, unlike the observable variants below.
     */
    Single<List<SubscriptionDetails>> fetchSubscriptionDetails();

    List<SubscriptionDetails> getCachedSubscriptionDetails();

    Single<List<Subscription>> fetchSubscriptions();

    Observable<List<Subscription>> observeSubscriptions();

    Completable launchPurchase(Activity activity);

    Single<Boolean> purchaseSubscription(Activity activity, SubscriptionDetails details);

    Single<Boolean> isFreeTrialAvailable();

    /**
     * Whether the store grants unlimited navigation; read by the default settings hook.
     */
    boolean isUnlimitedNavigation();

    /**
     * Whether the user holds an active subscription; read by the subscription flow's check.
     */
    Single<Boolean> hasActiveSubscriptions();
}
