/*
 * Holds startup back until a one-off bonus period check is done. If the shown flag is already
 * stored in the default settings, it reports OK at once. Otherwise it fetches the subscription
 * details and reports OK when the fetch completes. Errors from the fetch are turned into an empty
 * list, so both paths end in OK. The subscription is kept in a composite disposable that stop
 * clears, which drops a fetch still in flight; reset does nothing.
 */
package app.voice.session;

import app.billing.manager.BillingManager;
import app.lifecycle2.Lifecycle;
import app.lifecycle2.StatusListener;
import app.lifecycle2.StatusListener.InitStatus;
import app.screen.NavUtils;
import app.settings.NavigationHost;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BonusPeriodDialogSession implements Lifecycle {
    public final CompositeDisposable disposables;
    public final BillingManager subscriptionContext;
    public final StatusListener statusListener;
    public final NavigationHost systemContext;

    public BonusPeriodDialogSession(BillingManager billingManager, NavigationHost navigationHost,
            StatusListener statusListener) {
        Intrinsics.checkNotNullParameter(billingManager, "subscriptionContext");
        Intrinsics.checkNotNullParameter(navigationHost, "systemContext");
        Intrinsics.checkNotNullParameter(statusListener, "listener");
        this.subscriptionContext = billingManager;
        this.systemContext = navigationHost;
        this.statusListener = statusListener;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // Uses false as the default, so a setting that was never stored leads to the fetch below.
        if (this.systemContext.getDefaultSettings()
                .getBoolean("com.obsatro.mobile.setting.MOBILE_BONUS_PERIOD_DIALOG_SHOWN", false)) {
            this.statusListener.onStatus(InitStatus.OK);
            return;
        }
        Single details = this.subscriptionContext.fetchSubscriptionDetails();
        BonusPeriodErrorMapper errorMapper = BonusPeriodErrorMapper.INSTANCE;
        Objects.requireNonNull(details);
        // Any failure is mapped to an empty list, so the status is reported as OK either way.
        Disposable subscription = new SingleOnErrorReturn<>(details, errorMapper, null).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                List list = (List) obj;
                BonusPeriodDialogSession.this.statusListener.onStatus(InitStatus.OK);
            }
        }, Functions.ON_ERROR_MISSING);
        Intrinsics.checkNotNullExpressionValue(subscription, "subscriptionContext\n    \u2026tus.OK)\n                }");
        // Tracked so that stop() can drop the pending fetch. clear() leaves the composite usable,
        // so start() can run again after stop().
        NavUtils.addDisposable(this.disposables, subscription);
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void reset() {
    }
}
