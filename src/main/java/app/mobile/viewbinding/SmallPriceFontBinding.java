/*
 * Copies the model's small price font flag into the price container view on each model change.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSubscriptionPriceContainerView;
import com.obsatro.navui.viewkit.NavSubscriptionPriceContainerView;

public final class SmallPriceFontBinding implements Model.Listener {
    public final MobileSubscriptionPriceContainerView view;

    @Override
    public final void onChanged() {
        MobileSubscriptionPriceContainerView view = this.view;
        // Only the field is written here, and nothing redraws. The flag takes effect when the view
        // next reads smallPriceFont. An unset key stores false.
        view.smallPriceFont = view.model.getBoolean(NavSubscriptionPriceContainerView.PriceContainerKey.USE_SMALL_PRICE_FONT, false);
    }

    public SmallPriceFontBinding(MobileSubscriptionPriceContainerView view) {
        this.view = view;
    }
}
