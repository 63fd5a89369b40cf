package app.billing.manager;

import android.app.Activity;

import app.billing.error.BillingException;
import app.billing.model.Subscription;
import app.billing.model.SubscriptionDetails;
import app.context.AppContext;
import app.context.RouteContext;
import app.util.SimplePeriod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.threeten.bp.temporal.ChronoUnit;

/**
 * Stand-in for the app store's billing service, which is not part of this build: it is set up at
 * once, offers two plain plans (a month and a year, no free trial), holds no subscription and
 * makes no purchase: the store's purchase sheet is not here, so a purchase never completes.
 * Only a test's own call may add a subscription to {@link #subscriptions}, as a subscriber's device holds.
 * Its subscriptions and their details are answered on the main thread after the call, as the store's
 * billing client answers through its listener.
 */
public final class UnpaidBillingManager implements BillingManager {
    /** The plans offered; each answer is a new list, as the paywall and the shop sort it in place. */
    public static final List<SubscriptionDetails> PLANS = Arrays.asList(
            new SubscriptionDetails("subscription_1_month", "1 month", "Navigation for 1 month", "\u20ac1.00", "EUR",
                    new SimplePeriod(1, ChronoUnit.MONTHS), null),
            new SubscriptionDetails("subscription_12_months", "12 months", "Navigation for 12 months", "\u20ac10.00", "EUR",
                    new SimplePeriod(1, ChronoUnit.YEARS), null));

    public final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    public final Set<ObservableContextListener> listeners = new CopyOnWriteArraySet<>();
    public AppContext appContext;

    @Override
    public Observable<InitializationState> observeInitializationState() {
        return Observable.just(InitializationState.INITIALIZED);
    }

    @Override
    public Single<List<SubscriptionDetails>> fetchSubscriptionDetails() {
        return Single.fromCallable(() -> (List<SubscriptionDetails>) new ArrayList<>(PLANS)).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public List<SubscriptionDetails> getCachedSubscriptionDetails() {
        return new ArrayList<>(PLANS);
    }

    @Override
    public Single<List<Subscription>> fetchSubscriptions() {
        return Single.just((List<Subscription>) subscriptions).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<Subscription>> observeSubscriptions() {
        return Observable.just((List<Subscription>) subscriptions).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable launchPurchase(final Activity activity) {
        return Completable.error(new BillingException());
    }

    @Override
    public Single<Boolean> purchaseSubscription(final Activity activity, final SubscriptionDetails details) {
        // No answer: the paywall takes any answer as a purchase made (SubscriptionChangeHandler),
        // and a store error to SubscriptionManager.handleSubscriptionException, which holds no code here.
        return Single.never();
    }

    @Override
    public Single<Boolean> isFreeTrialAvailable() {
        return Single.just(false);
    }

    @Override
    public boolean isUnlimitedNavigation() {
        return false;
    }

    @Override
    public Single<Boolean> hasActiveSubscriptions() {
        return Single.just(!subscriptions.isEmpty());
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void addListener(final ObservableContextListener listener) {
        listeners.add(listener);
        // Always ready: a listener is told at once that the context is active.
        listener.onActive();
    }

    @Override
    public void removeListener(final ObservableContextListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setAppContext(final AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void setLocaleComponent(final RouteContext routeContext) {
    }

    @Override
    public void shutdown() {
        listeners.clear();
        appContext = null;
    }
}
