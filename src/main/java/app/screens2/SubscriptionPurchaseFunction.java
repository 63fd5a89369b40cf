/*
 * Mapper applied to a purchase parcel. It matches the screen's current subscription against the
 * subscription captured at construction, through SubscriptionMatcher.
 */
package app.screens2;

import com.obsatro.navui.appkit.SubscriptionPurchaseScreen;

import app.billing.model.SubscriptionDetails;
import app.data.Mapper;
import app.data.Result2;

import java.io.Serializable;

public final class SubscriptionPurchaseFunction implements Mapper, Serializable {
    public final SubscriptionPurchaseScreenImpl host;
    public final SubscriptionDetails subscription;

    public SubscriptionPurchaseFunction(SubscriptionPurchaseScreenImpl subscriptionPurchaseScreenImpl, SubscriptionDetails subscriptionDetails) {
        this.host = subscriptionPurchaseScreenImpl;
        this.subscription = subscriptionDetails;
    }

    @Override
    public final Object apply(Object obj) {
        SubscriptionPurchaseScreenImpl screen = this.host;
        SubscriptionDetails subscriptionDetails = this.subscription;
        SubscriptionPurchaseScreen.PurchaseParcel purchaseParcel = (SubscriptionPurchaseScreen.PurchaseParcel) obj;
        // currentSubscription is read when apply runs, not at construction, and is wrapped with
        // Result2.ofNullable, so it may be null.
        return Result2.ofNullable(screen.currentSubscription).map(new SubscriptionMatcher(subscriptionDetails));
    }
}
