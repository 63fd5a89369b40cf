/*
 * Applies LCMS_SUBSCRIPTION_VISIBILITY to the three LCMS labels (name, migrated-from,
 * active-until) via the shop view's applyVisibility whenever the model changes.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomShopView;
import com.obsatro.navui.viewkit.NavTomTomShopView;

public final class ShopLcmsBinder implements Model.Listener
{
    public final MobileTomTomShopView shopView;

    public ShopLcmsBinder(final MobileTomTomShopView shopView)
    {
        this.shopView = shopView;
    }

    @Override
    public final void onChanged()
    {
        // All three read the same property, so the LCMS block appears or disappears as a unit; a
        // new LCMS label needs its own call here.
        this.shopView.applyVisibility(this.shopView.lcmsNameLabel.getView(), NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTION_VISIBILITY);
        this.shopView.applyVisibility(this.shopView.lcmsMigratedFromLabel.getView(), NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTION_VISIBILITY);
        this.shopView.applyVisibility(this.shopView.lcmsActiveUntilLabel.getView(), NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTION_VISIBILITY);
    }
}
