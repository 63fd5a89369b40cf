/*
 * On each shop model change, reads the available subscriptions list adapter contract and, if
 * present, hands it to ShopAdapterBinding to attach.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomShopView;
import com.obsatro.navui.viewkit.NavTomTomShopView;

import app.data.Result2;
import app.navview.ListAdapterContract;

public final class ShopAdapterAttachBinding implements Model.Listener {
    public final MobileTomTomShopView view;

    @Override
    public final void onChanged() {
        MobileTomTomShopView view = this.view;
        // If the model holds no contract, ofNullable yields an empty result and the list keeps its
        // current adapter.
        Result2.ofNullable((ListAdapterContract) view.model.getObject(NavTomTomShopView.TomTomShopProperty.AVAILABLE_SUBS_LIST_ADAPTER))
                .ifPresent(new ShopAdapterBinding(view));
    }

    public ShopAdapterAttachBinding(MobileTomTomShopView view) {
        this.view = view;
    }
}
