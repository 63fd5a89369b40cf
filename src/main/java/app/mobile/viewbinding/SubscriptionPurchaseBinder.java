/*
 * On each model change, wraps the adapter stored under SUBSCRIPTIONS_LIST_ADAPTER in the view's
 * inner PurchaseAdapter and installs it on the subscription list.
 */
package app.mobile.viewbinding;

import app.navview.ListAdapterContract;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSubscriptionPurchaseView;
import com.obsatro.navui.viewkit.NavSubscriptionPurchaseView;

public final class SubscriptionPurchaseBinder implements Model.Listener {
    public final MobileSubscriptionPurchaseView view;

    public SubscriptionPurchaseBinder(MobileSubscriptionPurchaseView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileSubscriptionPurchaseView v = this.view;
        ListAdapterContract adapter = (ListAdapterContract) v.model.getObject(
                NavSubscriptionPurchaseView.SubscriptionPurchaseKey.SUBSCRIPTIONS_LIST_ADAPTER);

        // A missing adapter leaves the list's current adapter in place, while a present one is
        // wrapped anew on every change.
        if (adapter != null) {
            v.subscriptionList.setAdapter(v.new PurchaseAdapter(adapter));
        }
    }
}
