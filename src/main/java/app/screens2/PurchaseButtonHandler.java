/*
 * Starts a subscription purchase when the continue directive id arrives, using the subscription at
 * the screen's selected index. The purchase Single is cached and kept in the screen's
 * purchaseStatus, which also blocks a second start while set. Success goes to
 * PurchaseSuccessHandler and errors to ErrorConsumer2. The subscription is added to the screen's
 * disposables.
 */
package app.screens2;

import android.app.Activity;

import com.obsatro.gplay.navapp.nds.R;

import java.util.Objects;

import app.billing.model.SubscriptionDetails;
import app.text.IntValueListener;

public final class PurchaseButtonHandler implements IntValueListener {
    public final SubscriptionPurchaseScreenImpl screen;

    public PurchaseButtonHandler(SubscriptionPurchaseScreenImpl subscriptionPurchaseScreenImpl) {
        this.screen = subscriptionPurchaseScreenImpl;
    }

    @Override // app.text.IntValueListener
    public final void onIntValue(int i) {
        Objects.requireNonNull(this.screen);
        // Only one purchase may run at a time
        if (i == R.id.mobile_directive_subscription_purchase_continue && this.screen.purchaseStatus == null) {
            // selectedIndex must lie within subscriptions, otherwise get throws before any
            // purchase starts.
            SubscriptionDetails subscriptionDetails = this.screen.subscriptions.get(this.screen.selectedIndex);
            io.reactivex.Single purchase = this.screen.subscriptionPresenter.initiateSubscription((Activity) this.screen.getViewContext(), subscriptionDetails);
            // cache() lets later subscribers share this one purchase result instead of starting
            // the purchase again.
            io.reactivex.Single cachedPurchase = this.screen.purchaseStatus = purchase.cache();
            this.screen.disposables.add(cachedPurchase.subscribe(new PurchaseSuccessHandler(this.screen, subscriptionDetails), new ErrorConsumer2(this.screen)));
        }
    }
}
