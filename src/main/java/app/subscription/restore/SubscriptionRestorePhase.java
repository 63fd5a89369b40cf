/*
 * Asks the billing kit for the user's subscriptions and reacts to the answer. The fetch is tied to
 * a CompositeDisposable so pause can cancel it, and start stores a refetch as finishAction, which
 * RestoringFlow.resume runs before replaying saved results, so a fetch cut off by a pause is tried
 * again. RestoringFlow enters this phase on USER_SIGNED_IN.
 */
package app.subscription.restore;

import app.billing.manager.BillingManager;
import app.billing.model.Subscription;
import app.context.AppContext;
import app.context.ObservableContext;
import app.event.EventListener;
import app.screen.NavUtils;
import app.sdl.bridge.LicensePredicatesKt;
import app.util.DebugFlags;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/**
 * Fetches the user's subscriptions and finishes with {@link PhaseResult#NO_SUBSCRIPTION_RESTORED} when none are found.
 */
public final class SubscriptionRestorePhase extends RestoringPhase {

    public final BillingManager subscriptionStore;
    /**
     * Holds the pending fetch; cleared on pause and after each handled answer.
     */
    public final CompositeDisposable disposables;

    public SubscriptionRestorePhase(AppContext appContext, PhaseResultListener phaseResultListener) {
        super(appContext, phaseResultListener);

        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(phaseResultListener, "phaseResultListener");
        ObservableContext component = appContext.getKitComponent().getKit(BillingManager.class);
        Intrinsics.checkNotNullExpressionValue(component, "appContext.kitComponent.…ptionContext::class.java)");
        this.subscriptionStore = (BillingManager) component;

        this.disposables = new CompositeDisposable();
    }

    /**
     * Keeps the fetch as the action repeated on resume and runs it.
     */
    @Override
    public void start(SubscriptionRestoringState subscriptionRestoringState) {
        Intrinsics.checkNotNullParameter(subscriptionRestoringState, "subscriptionRestoringState");

        final class ProcessRestoringStateAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                restoreSubscription(subscriptionRestoringState);
                return Unit.INSTANCE;
            }

            public ProcessRestoringStateAction() {
                super(0);
            }
        }

        ProcessRestoringStateAction processAction = new ProcessRestoringStateAction();
        Intrinsics.checkNotNullParameter(processAction, "process");
        // finishAction stays set until deliverResult resets it, so only a phase that has not yet
        // reported a result refetches on resume.
        finishAction = processAction;

        restoreSubscription(subscriptionRestoringState);
    }

    @Override
    public void pause() {
        paused = true;
        // Sets the flag itself rather than calling super.pause(), then disposes the pending fetch
        // so no answer is handled while paused.
        disposables.clear();
    }

    public final void restoreSubscription(SubscriptionRestoringState subscriptionRestoringState) {
        final CompositeDisposable disposables = this.disposables;
        Disposable disposable = subscriptionStore.fetchSubscriptions().subscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                List subscriptions = (List) obj;
                // An empty list logs a failure event when the EventListener kit is available, then
                // finishes with NO_SUBSCRIPTION_RESTORED, which RestoringFlow answers with
                // ValidSubscriptionPhase.
                if (subscriptions.isEmpty()) {
                    SubscriptionRestorePhase phase = SubscriptionRestorePhase.this;
                    phase.appContext.getKitComponent().getKitAsync(EventListener.class)
                        .ifPresent(new PaywallAnalyticsCallback(phase, "GO mobile subscription failed"));
                    SubscriptionRestorePhase.this.finishWith(PhaseResult.NO_SUBSCRIPTION_RESTORED);
                } else {
                    Intrinsics.checkNotNullExpressionValue(subscriptions, "subscriptions");
                    if (!subscriptions.isEmpty()) {
                        // Each subscription goes through LicensePredicatesKt.check, then verify.
                        for (Subscription subscription : (List<Subscription>) subscriptions) {
                            Intrinsics.checkNotNullExpressionValue(subscription, "it");
                            LicensePredicatesKt.check(subscription);
                            LicensePredicatesKt.verify(subscription);
                        }
                    }
                    if (DebugFlags.DEBUG_UI) {
                        String s = "non-LCMS subscriptions: " + subscriptions;
                    }
                }
                // Clearing the composite after handling the answer disposes the subscription, so
                // later emissions are dropped.
                SubscriptionRestorePhase.this.disposables.clear();
            }
        }, Functions.ON_ERROR_MISSING);
        Intrinsics.checkNotNullExpressionValue(disposable, "subscriptionContext.fetc…ble.clear()\n            }");
        // Registers the subscription in disposables through NavUtils.addDisposable, which is what
        // pause and the clear above cancel.
        NavUtils.addDisposable(disposables, disposable);
    }
}
