/*
 * Wraps a list adapter contract in the shop view's AvailableSubsAdapter and installs it on the
 * subscriptions list.
 */
package app.mobile.viewbinding;

import app.data.ValueConsumer;
import app.navview.ListAdapterContract;

import com.obsatro.navui.mobileviewkit.MobileTomTomShopView;

public final class ShopAdapterBinding implements ValueConsumer {
    public final MobileTomTomShopView view;

    @Override
    public final void accept(Object value) {
        MobileTomTomShopView view = this.view;
        ListAdapterContract contract = (ListAdapterContract) value;
        // The wrapper is created with view.new because it is an inner class tied to this shop view
        // instance.
        view.subsList.setAdapter(view.new AvailableSubsAdapter(contract));
    }

    public ShopAdapterBinding(MobileTomTomShopView view) {
        this.view = view;
    }
}
