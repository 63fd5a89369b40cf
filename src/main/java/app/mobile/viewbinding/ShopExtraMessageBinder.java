/*
 * Applies EXTRA_SECOND_MESSAGE_VISIBILITY to both the second message label and its icon through
 * the shop view's applyVisibility on each model change.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomShopView;
import com.obsatro.navui.viewkit.NavTomTomShopView;

public final class ShopExtraMessageBinder implements Model.Listener
{
    public final MobileTomTomShopView shopView;

    public ShopExtraMessageBinder(final MobileTomTomShopView shopView)
    {
        this.shopView = shopView;
    }

    @Override
    public final void onChanged()
    {
        // Label and icon share one property, so they always switch together.
        this.shopView.applyVisibility(this.shopView.message2Label.getView(), NavTomTomShopView.TomTomShopProperty.EXTRA_SECOND_MESSAGE_VISIBILITY);
        this.shopView.applyVisibility(this.shopView.message2Icon.getView(), NavTomTomShopView.TomTomShopProperty.EXTRA_SECOND_MESSAGE_VISIBILITY);
    }
}
