/*
 * Makes the purchase list adapter rebuild its rows whenever the list data source reports new data.
 */
package app.mobile.viewbinding;

import app.navview.ListAdapterContract;

import com.obsatro.navui.mobileviewkit.MobileSubscriptionPurchaseView;

public final class PurchaseActionBinding implements ListAdapterContract.AdapterDataListener {
    public final MobileSubscriptionPurchaseView.PurchaseAdapter adapter;

    @Override
    public final void onDataChanged() {
        // This tells the list to rebind every visible row, so any data change redraws the whole
        // list.
        adapter.notifyDataSetChanged();
    }

    public PurchaseActionBinding(MobileSubscriptionPurchaseView.PurchaseAdapter adapter) {
        this.adapter = adapter;
    }
}
