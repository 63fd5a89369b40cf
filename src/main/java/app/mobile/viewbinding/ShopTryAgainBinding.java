/*
 * Reacts to the shop model's try-again visibility flag by toggling the scroll view against it and
 * applying the same key to the try-again view.
 */
package app.mobile.viewbinding;

import app.data.Result2;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomShopView;
import com.obsatro.navui.viewkit.NavTomTomShopView;

public final class ShopTryAgainBinding implements Model.Listener {
    public final MobileTomTomShopView view;

    @Override
    public final void onChanged() {
        MobileTomTomShopView view = this.view;
        Model<NavTomTomShopView.TomTomShopProperty> model = view.model;
        NavTomTomShopView.TomTomShopProperty key = NavTomTomShopView.TomTomShopProperty.TRY_AGAIN_VISIBILITY;
        // Only a non-null flag reaches ShopVisibilityBinding, so an unset flag leaves the scroll
        // view as it was.
        Result2.ofNullable(model.getBoolean(key)).ifPresent(new ShopVisibilityBinding(view));
        // The try-again view is updated through applyVisibility, even when the flag is null.
        view.applyVisibility(view.tryAgainView.getView(), key);
    }

    public ShopTryAgainBinding(MobileTomTomShopView view) {
        this.view = view;
    }
}
