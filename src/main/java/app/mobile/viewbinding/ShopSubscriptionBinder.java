/*
 * Applies STORE_SUBSCRIPTION_VISIBILITY to the store name, status and price labels via
 * applyVisibility whenever the shop model changes.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomShopView;
import com.obsatro.navui.viewkit.NavTomTomShopView;

public final class ShopSubscriptionBinder implements Model.Listener
{
    public final MobileTomTomShopView shopView;

    public ShopSubscriptionBinder(final MobileTomTomShopView shopView)
    {
        this.shopView = shopView;
    }

    @Override
    public final void onChanged()
    {
        // The three labels share one property and so always switch as a group; adding a store
        // label means adding a matching call here.
        this.shopView.applyVisibility(this.shopView.storeNameLabel.getView(), NavTomTomShopView.TomTomShopProperty.STORE_SUBSCRIPTION_VISIBILITY);
        this.shopView.applyVisibility(this.shopView.storeStatusLabel.getView(), NavTomTomShopView.TomTomShopProperty.STORE_SUBSCRIPTION_VISIBILITY);
        this.shopView.applyVisibility(this.shopView.storePriceLabel.getView(), NavTomTomShopView.TomTomShopProperty.STORE_SUBSCRIPTION_VISIBILITY);
    }
}
