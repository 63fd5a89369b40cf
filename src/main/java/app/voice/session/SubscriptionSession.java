/*
 * Reports the billing manager's initialization state to a status listener. start registers this
 * object as a listener of the manager, and stop unregisters it and drops any live subscription.
 * onActive subscribes to the initialization state stream, and onInactive clears that subscription.
 * Each emitted state is turned into one status for the listener.
 */
package app.voice.session;

import app.billing.manager.BillingManager;
import app.context.ObservableContext.ObservableContextListener;
import app.lifecycle2.Lifecycle;
import app.lifecycle2.StatusListener;
import app.lifecycle2.StatusListener.InitStatus;
import app.screen.NavUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionSession implements Lifecycle, ObservableContextListener {
    public final CompositeDisposable disposables;
    public final BillingManager subscriptionContext;
    public final StatusListener statusListener;

    public SubscriptionSession(BillingManager billingManager, StatusListener statusListener) {
        Intrinsics.checkNotNullParameter(billingManager, "subscriptionContext");
        Intrinsics.checkNotNullParameter(statusListener, "initializationListener");
        this.subscriptionContext = billingManager;
        this.statusListener = statusListener;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onActive() {
        // Each call adds another subscription to disposables. Two onActive calls without an
        // onInactive between them would report every state twice.
        Disposable subscribe = this.subscriptionContext.observeInitializationState()
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        BillingManager.InitializationState state = (BillingManager.InitializationState) obj;
                        SubscriptionSession session = SubscriptionSession.this;
                        Intrinsics.checkNotNullExpressionValue(state, "it");
                        Objects.requireNonNull(session);
                        // Maps by ordinal: 0 gives INITIALIZING, 1 gives INITIALIZATION_ERROR and
                        // 2 gives OK. Any other ordinal throws IllegalStateException inside the
                        // consumer.
                        int ordinal = state.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new IllegalStateException("Unknown value: " + state);
                                }
                                session.statusListener.onStatus(InitStatus.OK);
                            } else {
                                session.statusListener.onStatus(InitStatus.INITIALIZATION_ERROR);
                            }
                        } else {
                            session.statusListener.onStatus(InitStatus.INITIALIZING);
                        }
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        Intrinsics.checkNotNullExpressionValue(subscribe, "subscriptionContext\n    \u2026eChange(it)\n            }");
        NavUtils.addDisposable(this.disposables, subscribe);
    }

    @Override
    public void onInactive() {
        this.disposables.clear();
    }

    @Override
    public void start() {
        this.subscriptionContext.addListener(this);
    }

    @Override
    public void stop() {
        this.subscriptionContext.removeListener(this);
        // Clearing here as well covers a stop() that comes without a prior onInactive(), so no
        // state reaches the listener after stop.
        this.disposables.clear();
    }

    @Override
    public void reset() {
    }
}
