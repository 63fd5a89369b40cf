/*
 * Follows the user's subscription state through a BillingManager and logs subscription events to
 * an EventListener. onCreate resolves the VoiceService kit and, when an EventListener kit is
 * available, hands the controller and kit provider to SubscriptionCallback. The attach listener
 * adds the progress listener only once the content, billing and analytics contexts all report
 * ready, and it registers a releasable so onDestroy can undo that. Progress callbacks start RxJava
 * chains that fetch subscriptions and then subscription details. Each chain is added to one
 * CompositeDisposable that onDestroy clears.
 */
package app.feature.settings;

import app.billing.manager.BillingManager;
import app.billing.model.Subscription;
import app.core.model.VoiceService;
import app.context.AppContext;
import app.context.ObservableContext;
import app.kit2.KitProvider;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.event.Property2;
import app.sdl.bridge.LicensePredicatesKt;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.settings.SubscriptionPlan;
import app.settings.UserType;
import app.util.Action;
import app.util.Releasable;
import app.util.CompositeReleasable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.threeten.bp.Period;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class GoMobileSubscriptionController implements Lifecycle {
    public final AppContext appContext;
    /**
     * Set outside the constructor; getAnalyticsContext throws if it is read while still null.
     */
    public EventListener analyticsContext;
    public VoiceService contentContext;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Like analyticsContext, this must be assigned before any listener fires, or
     * getSubscriptionContext throws.
     */
    public BillingManager subscriptionContext;
    public final VoiceService.ProgressListener activeSubscriptionListener;
    public final ObservableContext.ObservableContextListener attachListener;
    public final CompositeReleasable cleanupRegistry = new CompositeReleasable();
    /**
     * Undoes the progress-listener registration; onActive tracks it in cleanupRegistry and
     * onInactive untracks it.
     */
    public final Action releasable;

    public GoMobileSubscriptionController(AppContext appContext2) {
        Intrinsics.checkNotNullParameter(appContext2, "appContext");
        this.appContext = appContext2;
        this.releasable = new Releasable() {
            @Override
            public final void execute() {
                GoMobileSubscriptionController.getContentContext(GoMobileSubscriptionController.this).removeListener(GoMobileSubscriptionController.this.activeSubscriptionListener);
            }
        };
        // Receives VoiceService progress callbacks once the attach listener has added it; both
        // callbacks start billing fetches.
        this.activeSubscriptionListener = new VoiceService.ProgressListener() {
            @Override
            public void onResult(boolean z) {
                // The boolean result is not read, so a fetch runs for either value.
                final GoMobileSubscriptionController goMobileSubscriptionController = GoMobileSubscriptionController.this;
                CompositeDisposable disposables = goMobileSubscriptionController.disposables;
                BillingManager manager = GoMobileSubscriptionController.getSubscriptionContext(goMobileSubscriptionController);
                Function1<Subscription, Unit> handler = new ActiveSubscriptionHandler();
                Objects.requireNonNull(goMobileSubscriptionController);
                // onErrorReturnItem turns a failed fetch into an empty list, so errors never reach
                // subscribe. What passes the validator and mapper continues to the details lookup
                // in ActiveSubscriptionHandler.
                Disposable subscribe = manager.fetchSubscriptions().onErrorReturnItem(kotlin.collections.EmptyList.INSTANCE).filter(SubscriptionListValidator.INSTANCE).map(FirstSubscriptionDetailsMapper.INSTANCE).subscribe(new FunctionConsumer(handler));
                Intrinsics.checkNotNullExpressionValue(subscribe, "fetchActiveSubscriptions\u2026    .subscribe(onSuccess)");
                // Adding to disposables lets onDestroy's clear cancel a fetch that is still in
                // flight.
                NavUtils.addDisposable(disposables, subscribe);
            }

            // Kotlin one-argument function adapter; super(1) declares that arity. It chains a
            // second fetch for store subscription details from a found subscription.
            final class ActiveSubscriptionHandler extends Lambda<Unit> implements Function1<Subscription, Unit> {
                ActiveSubscriptionHandler() {
                    super(1);
                }

                @Override
                public Unit invoke(Subscription activeARSubscription) {
                    Intrinsics.checkNotNullParameter(activeARSubscription, "activeARSubscription");
                    final GoMobileSubscriptionController goMobileSubscriptionController = GoMobileSubscriptionController.this;
                    CompositeDisposable disposables = goMobileSubscriptionController.disposables;
                    BillingManager manager = GoMobileSubscriptionController.getSubscriptionContext(goMobileSubscriptionController);
                    SubscriptionDetailsHandler subscriptionDetailsHandler = new SubscriptionDetailsHandler(goMobileSubscriptionController);
                    // Same error handling as the first fetch. StoreSubscriptionMatcher is built
                    // with a null product id, so it passes a list only when some entry's id is
                    // null; the first matching entry then goes to SubscriptionDetailsHandler.
                    Disposable subscribe = manager.fetchSubscriptionDetails().onErrorReturnItem(kotlin.collections.EmptyList.INSTANCE).filter(new StoreSubscriptionMatcher<Object>(null)).map(FirstStoreSubscriptionMapper.INSTANCE).subscribe(new FunctionConsumer(subscriptionDetailsHandler));
                    Intrinsics.checkNotNullExpressionValue(subscribe, "fetchAvailableSubscripti\u2026    .subscribe(onSuccess)");
                    NavUtils.addDisposable(disposables, subscribe);
                    return Unit.INSTANCE;
                }
            }

            @Override
            public void onCompleted() {
                final GoMobileSubscriptionController goMobileSubscriptionController = GoMobileSubscriptionController.this;
                CompositeDisposable disposables = goMobileSubscriptionController.disposables;
                // Failed fetches again become an empty list before the filter runs.
                Disposable subscribe = GoMobileSubscriptionController.getSubscriptionContext(goMobileSubscriptionController).fetchSubscriptions()
                        .onErrorReturnItem(kotlin.collections.EmptyList.INSTANCE).filter(new Predicate<List<Subscription>>() {
                    @Override
                    public boolean test(List<Subscription> subscriptions) {
                        List<Subscription> list = subscriptions;
                        Intrinsics.checkNotNullParameter(list, "it");
                        Objects.requireNonNull(GoMobileSubscriptionController.this);
                        Intrinsics.checkNotNullParameter(list, "$this$hasLcmsAndStoreSubscriptions");
                        if (!list.isEmpty()) {
                            Iterator<Subscription> it = list.iterator();
                            while (it.hasNext()) {
                                Objects.requireNonNull(it.next());
                            }
                        }
                        return false;
                    }
                }).subscribe(new Consumer<List<Subscription>>() {
                    @Override
                    public void accept(List<Subscription> list) {
                        List<Subscription> list2 = list;
                        // The consumer writes the plan and user type to the default settings, then
                        // logs a confirmation event.
                        GoMobileSubscriptionController.setSubscriptionType(GoMobileSubscriptionController.this, SubscriptionPlan.GO_MOBILE);
                        GoMobileSubscriptionController goMobileSubscriptionController = GoMobileSubscriptionController.this;
                        UserType userType = UserType.GO_MOBILE_PAYING_USER;
                        NavigationHost systemPort = goMobileSubscriptionController.appContext.getSystemPort();
                        Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
                        NavUtils.putEnumSetting(systemPort.getDefaultSettings(), "com.obsatro.mobile.USER_TYPE", userType, UserType.class);
                        GoMobileSubscriptionController goMobileSubscriptionController2 = GoMobileSubscriptionController.this;
                        GoMobileSubscriptionController.trackEvent(goMobileSubscriptionController2, GoMobileSubscriptionController.getAnalyticsContext(goMobileSubscriptionController2), "GO mobile subscription confirmed");
                        Intrinsics.checkNotNullExpressionValue(list2, "subscriptions");
                        if (!list2.isEmpty()) {
                            Iterator<Subscription> it = list2.iterator();
                            while (it.hasNext()) {
                                Subscription subscription = it.next();
                                Intrinsics.checkNotNullExpressionValue(subscription, "it");
                                Period e = Period.ofDays(7);
                                Intrinsics.checkNotNullExpressionValue(e, "Period.ofDays(7)");
                                LicensePredicatesKt.isExpiringInPeriod(subscription, e);
                            }
                        }
                        GoMobileSubscriptionController goMobileSubscriptionController3 = GoMobileSubscriptionController.this;
                        GoMobileSubscriptionController.trackEvent(goMobileSubscriptionController3, GoMobileSubscriptionController.getAnalyticsContext(goMobileSubscriptionController3), "Two active subscriptions warning");
                    }
                });
                Intrinsics.checkNotNullExpressionValue(subscribe, "subscriptionContext.fetc\u2026      }\n                }");
                // Kept with the other fetches so onDestroy cancels it.
                NavUtils.addDisposable(disposables, subscribe);
            }
        };
        this.attachListener = new ObservableContext.ObservableContextListener() {
            @Override
            public void onActive() {
                // All three contexts must report ready; if any is not ready, nothing is registered
                // and the releasable is not tracked.
                if (GoMobileSubscriptionController.getContentContext(GoMobileSubscriptionController.this).isReady() && GoMobileSubscriptionController.getSubscriptionContext(GoMobileSubscriptionController.this).isReady() && GoMobileSubscriptionController.getAnalyticsContext(GoMobileSubscriptionController.this).isReady()) {
                    GoMobileSubscriptionController.getContentContext(GoMobileSubscriptionController.this).addListener(GoMobileSubscriptionController.this.activeSubscriptionListener);
                    // Tracking the releasable means onDestroy removes the listener even if
                    // onInactive never runs.
                    GoMobileSubscriptionController.this.cleanupRegistry.track(GoMobileSubscriptionController.this.releasable);
                }
            }

            @Override
            public void onInactive() {
                GoMobileSubscriptionController.getContentContext(GoMobileSubscriptionController.this).removeListener(GoMobileSubscriptionController.this.activeSubscriptionListener);
                // Untracking directly through impl stops onDestroy from removing the listener a
                // second time.
                GoMobileSubscriptionController.this.cleanupRegistry.impl.remove(GoMobileSubscriptionController.this.releasable);
            }
        };
    }

    /**
     * Acts like a late-initialised property: Intrinsics.throwUninitializedPropertyAccessException
     * always throws, so the following throw null is never reached.
     */
    public static final EventListener getAnalyticsContext(GoMobileSubscriptionController goMobileSubscriptionController) {
        EventListener eventListener = goMobileSubscriptionController.analyticsContext;
        if (eventListener != null) {
            return eventListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("analyticsContext");
        throw null;
    }

    public static final VoiceService getContentContext(GoMobileSubscriptionController goMobileSubscriptionController) {
        VoiceService contentContext = goMobileSubscriptionController.contentContext;
        if (contentContext != null) {
            return contentContext;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contentContext");
        throw null;
    }

    public static final BillingManager getSubscriptionContext(GoMobileSubscriptionController goMobileSubscriptionController) {
        BillingManager billingManager = goMobileSubscriptionController.subscriptionContext;
        if (billingManager != null) {
            return billingManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("subscriptionContext");
        throw null;
    }

    /**
     * Every event has the same fixed category and label; only the action text differs from call to
     * call.
     */
    public static final void trackEvent(GoMobileSubscriptionController goMobileSubscriptionController, EventListener eventListener, String str) {
        Objects.requireNonNull(goMobileSubscriptionController);
        eventListener.logEvent(Event2.of(new Property2[]{new CategoryProperty("Subscription"), new ActionProperty(str), new LabelProperty("Wayfarer services")}));
    }

    public static final void setSubscriptionType(GoMobileSubscriptionController goMobileSubscriptionController, SubscriptionPlan subscriptionPlan) {
        NavigationHost systemPort = goMobileSubscriptionController.appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
        // Stored as an enum in the default settings under the subscription-type key, with the enum
        // class given to NavUtils.putEnumSetting.
        NavUtils.putEnumSetting(systemPort.getDefaultSettings(), "com.obsatro.mobile.SUBSCRIPTION_TYPE", subscriptionPlan, SubscriptionPlan.class);
    }

    @Override
    public void onCreate() {
        AppContext appContext2 = this.appContext;
        final KitProvider kitProvider = appContext2.getTheme();
        // getKit returns an ObservableContext, which is cast to VoiceService before it is stored.
        ObservableContext contentContext = kitProvider.getKit(VoiceService.class);
        Intrinsics.checkNotNullExpressionValue(contentContext, "kitComponent.getMandator\u2026ntentContext::class.java)");
        this.contentContext = (VoiceService) contentContext;
        // SubscriptionCallback is created only when an EventListener kit is present; otherwise the
        // analytics and billing fields stay unset.
        kitProvider.getKitAsync(EventListener.class).ifPresent(new SubscriptionCallback(this, kitProvider));
    }

    @Override
    public void onDestroy() {
        // The registry runs the tracked releasable first, then clear disposes every pending fetch
        // and leaves the container usable.
        this.cleanupRegistry.execute();
        this.disposables.clear();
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
