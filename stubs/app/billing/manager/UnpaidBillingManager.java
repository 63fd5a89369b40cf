package app.billing.manager;

import android.app.Activity;

import app.billing.error.BillingException;
import app.billing.model.Subscription;
import app.billing.model.SubscriptionDetails;
import app.context.AppContext;
import app.context.RouteContext;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Stand-in for the app store's billing service, which is not part of this build: it is set up at
 * once, offers nothing to buy, holds no subscription and answers every purchase as not made.
 * Only a test's own call may add a subscription to {@link #subscriptions}, as a subscriber's device holds.
 * Its subscriptions and their details are answered on the main thread after the call, as the store's
 * billing client answers through its listener.
 */
public final class UnpaidBillingManager implements BillingManager {
    public final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    public final Set<ObservableContextListener> listeners = new CopyOnWriteArraySet<>();
    public AppContext appContext;

    @Override
    public Observable<InitializationState> observeInitializationState() {
        return Observable.just(InitializationState.INITIALIZED);
    }

    @Override
    public Single<List<SubscriptionDetails>> fetchSubscriptionDetails() {
        return Single.just(Collections.<SubscriptionDetails>emptyList()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public List<SubscriptionDetails> getCachedSubscriptionDetails() {
        return Collections.emptyList();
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
        return Single.just(false);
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
