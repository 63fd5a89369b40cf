/*
 * Handles a click on the subscription purchase view by mapping its model through
 * SubscriptionsClickHandler and, if a value results, handing it to a PurchaseClickDispatcher built
 * around the clicked view.
 */
package app.mobile.viewbinding;

import android.view.View;

import app.data.Result2;

import com.obsatro.navui.mobileviewkit.MobileSubscriptionPurchaseView;

public final class SubscriptionPurchaseClickListener implements View.OnClickListener {
    public final MobileSubscriptionPurchaseView view;

    public SubscriptionPurchaseClickListener(MobileSubscriptionPurchaseView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // A null model ends the chain without any dispatch.
        Result2.ofNullable(this.view.model)
                .map(SubscriptionsClickHandler.INSTANCE)
                .ifPresent(new PurchaseClickDispatcher(v));
    }
}
