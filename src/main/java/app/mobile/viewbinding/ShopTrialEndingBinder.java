/*
 * Applies TRIAL_SUBSCRIPTIONS_IS_ABOUT_TO_END_VISIBILITY to the trial about-to-end label via
 * applyVisibility whenever the shop model changes.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomShopView;
import com.obsatro.navui.viewkit.NavTomTomShopView;

public final class ShopTrialEndingBinder implements Model.Listener
{
    public final MobileTomTomShopView shopView;

    public ShopTrialEndingBinder(final MobileTomTomShopView shopView)
    {
        this.shopView = shopView;
    }

    @Override
    public final void onChanged()
    {
        // This property is separate from TRIAL_SUBSCRIPTION_VISIBILITY, so this label can differ
        // from the other trial labels.
        this.shopView.applyVisibility(this.shopView.trialAboutToEndLabel.getView(), NavTomTomShopView.TomTomShopProperty.TRIAL_SUBSCRIPTIONS_IS_ABOUT_TO_END_VISIBILITY);
    }
}
