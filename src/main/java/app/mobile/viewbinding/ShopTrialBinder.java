/*
 * Applies TRIAL_SUBSCRIPTION_VISIBILITY to the trial name and active-until labels via the shop
 * view's applyVisibility on each model change.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomShopView;
import com.obsatro.navui.viewkit.NavTomTomShopView;

public final class ShopTrialBinder implements Model.Listener
{
    public final MobileTomTomShopView shopView;

    public ShopTrialBinder(final MobileTomTomShopView shopView)
    {
        this.shopView = shopView;
    }

    @Override
    public final void onChanged()
    {
        // Both labels share the property; the about-to-end label is driven separately by
        // ShopTrialEndingBinder.
        this.shopView.applyVisibility(this.shopView.trialNameLabel.getView(), NavTomTomShopView.TomTomShopProperty.TRIAL_SUBSCRIPTION_VISIBILITY);
        this.shopView.applyVisibility(this.shopView.trialActiveUntilLabel.getView(), NavTomTomShopView.TomTomShopProperty.TRIAL_SUBSCRIPTION_VISIBILITY);
    }
}
