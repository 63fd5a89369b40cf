/*
 * Listens on the BillingManager kit for activation. On each activation it subscribes to a stream
 * that begins with a one-off subscription fetch and continues with observed updates. Each emitted
 * list writes the latest-subscription settings into the default preference store. The manager is
 * looked up in onCreate, and its listener removal is tracked in a CompositeReleasable. onDestroy
 * runs that removal and clears every stream held in the CompositeDisposable. onInactive does
 * nothing, so streams opened on activation stay open until onDestroy.
 */
package app.feature.settings;

import app.billing.manager.BillingManager;
import app.billing.model.Subscription;
import app.context.AppContext;
import app.context.ObservableContext;
import app.data.Result2;
import app.kit.NavAppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.screen.NavUtils;
import app.sdl.bridge.LicensePredicatesKt;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import support.text.StringBuilders;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Stores the latest subscription settings whenever the subscription context becomes active.
 */
public final class SubscriptionSyncComponent implements Lifecycle, ObservableContext.ObservableContextListener {
    public final AppContext appContext;
    /**
     * Collects every stream subscription made in onActive. Only onDestroy clears it.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;

    public final PreferenceStore settingsStore;
    public final CompositeReleasable lifecycleCallbacks;

    /**
     * Assigned in onCreate, so onActive depends on create having run first.
     */
    public BillingManager subscriptionComponent;

    public SubscriptionSyncComponent(AppContext appContext) {
        super();
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
        disposables = new io.reactivex.disposables.CompositeDisposable();

        NavigationHost navigationHost = ((NavAppContext) appContext).systemPort;
        Intrinsics.checkNotNullExpressionValue(navigationHost, "appContext.systemPort");
        PreferenceStore preferenceStore = navigationHost.getDefaultSettings();
        Intrinsics.checkNotNullExpressionValue(preferenceStore, "appContext.systemPort.settings");
        this.settingsStore = preferenceStore;
        this.lifecycleCallbacks = new CompositeReleasable();
    }

    @Override
    public void onCreate() {
        Result2 result = appContext.getKitComponent().getKitAsync(BillingManager.class);
        Intrinsics.checkNotNullExpressionValue(result, "appContext.kitComponent.…ptionContext::class.java)");
        // Null when no BillingManager kit exists; every later use checks for null and then
        // does nothing.
        this.subscriptionComponent = (BillingManager) result.orNull();
        if (subscriptionComponent != null) {
            subscriptionComponent.addListener(this);
        }
        lifecycleCallbacks.track(new Action() {
            @Override
            public final void execute() {
                // The field is read when the action runs, so it removes the listener from whatever
                // manager onCreate stored.
                ObservableContext observableContext = subscriptionComponent;
                if (observableContext != null) {
                    observableContext.removeListener(SubscriptionSyncComponent.this);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        lifecycleCallbacks.execute();
        // The listener comes off before the streams are cleared, so no further activation adds a
        // stream after the clear.
        disposables.clear();
    }

    @Override
    public void onInactive() {
    }

    @Override
    public void onActive() {
        // With no manager, nothing is subscribed and the stored settings are left untouched.
        BillingManager subscriptionComponent = this.subscriptionComponent;
        if (subscriptionComponent != null) {
            io.reactivex.Observable observable = subscriptionComponent.observeSubscriptions();

            if (observable != null) {
                io.reactivex.Observable fetched;
                // The manager is read and null-checked again. If it is null or fetchSubscriptions
                // returns null, fetched stays null.
                BillingManager subscriptionModel = this.subscriptionComponent;
                if (subscriptionModel != null) {
                    io.reactivex.Single subscription = subscriptionModel.fetchSubscriptions();
                    io.reactivex.Observable fetchedObservable;
                    if (subscription != null) {
                        fetchedObservable = subscription.toObservable();
                    } else {
                        fetchedObservable = null;
                    }
                    fetched = fetchedObservable;
                } else {
                    fetched = null;
                }

                // startWith emits the fetched result before any observed update, so the first list
                // the consumer sees comes from the explicit fetch.
                io.reactivex.Observable merged = observable.startWith(fetched);

                // Errors are replaced by an empty list
                // On error the stream falls back to an empty list, which makes the listener see no
                // subscription.
                io.reactivex.Observable withFallback = merged.onErrorReturnItem(EmptyList.INSTANCE);
                // Runs once for each emitted list, including the empty list substituted after an
                // error.
                io.reactivex.functions.Consumer subscriptionsListener = new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(final Object value) {
                        final List<Subscription> subscriptions = (List<Subscription>) value;
                        if (DebugFlags.DEBUG_UI) {
                            StringBuilders.concat("Retrieved subscriptions: ", subscriptions);
                        }

                        // Copies the list; Objects.requireNonNull throws on any null element,
                        // which stops this emission.
                        List<Subscription> checkedSubscriptions = new ArrayList<>();
                        for (Subscription subscription : subscriptions) {
                            Objects.requireNonNull(subscription);
                            checkedSubscriptions.add(subscription);
                        }

                        // found is true exactly when the copy is non-empty. Example: an empty list
                        // leaves found false and premiumSubscription null, while [a, b] sets found
                        // and the block below picks a.
                        boolean found = false;
                        if (!checkedSubscriptions.isEmpty()) {
                            Iterator<Subscription> iterator = checkedSubscriptions.iterator();
                            if (iterator.hasNext()) {
                                Objects.requireNonNull(iterator.next());
                                found = true;
                            }
                        }

                        // Takes the first subscription of the list, if there is one
                        Subscription premiumSubscription;
                        if (found) {
                            Iterator<Subscription> iterator = checkedSubscriptions.iterator();
                            if (!iterator.hasNext()) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            premiumSubscription = iterator.next();
                            Objects.requireNonNull(premiumSubscription);
                        } else {
                            if (!checkedSubscriptions.isEmpty()) {
                                for (Subscription subscription : checkedSubscriptions) {
                                    Objects.requireNonNull(subscription);
                                }
                            }
                            premiumSubscription = null;
                        }

                        // The type setting is written only when a subscription was found. The
                        // valid-until and name settings below are written on every emission.
                        if (premiumSubscription != null) {
                            NavUtils.putEnumSetting(settingsStore, "com.obsatro.navui.setting.MOBILE_LATEST_SUBSCRIPTION_TYPE",
                                    null, Subscription.SubscriptionSource.class);
                        }

                        settingsStore.putLong("com.obsatro.navui.setting.MOBILE_LATEST_SUBSCRIPTION_VALID_UNTIL", 0L);

                        PreferenceStore store = settingsStore;
                        if (premiumSubscription != null){
                            LicensePredicatesKt.isPremium(premiumSubscription);
                        }
                        store.putString("com.obsatro.navui.setting.MOBILE_LATEST_USER_PREMIUM_SUBSCRIPTION_NAME", "");


                    }

                };
                // Upstream errors never reach the error handler here, because onErrorReturnItem
                // above has already replaced them with an empty list.
                io.reactivex.disposables.Disposable disposable = withFallback.subscribe(subscriptionsListener, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
                // The subscription is added to the composite so that onDestroy's clear disposes
                // it.
                NavUtils.addDisposable(disposables, disposable);            }
        }
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

}
