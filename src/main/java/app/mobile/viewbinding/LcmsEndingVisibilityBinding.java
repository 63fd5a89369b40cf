/*
 * Applies the model's "subscriptions about to end" visibility key to the matching label in the
 * shop view through the view's applyVisibility helper.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomShopView;
import com.obsatro.navui.viewkit.NavTomTomShopView;

public final class LcmsEndingVisibilityBinding implements Model.Listener {
    public final MobileTomTomShopView view;

    @Override
    public final void onChanged() {
        MobileTomTomShopView view = this.view;
        // The mapping from model value to visibility lives in applyVisibility, not here.
        view.applyVisibility(view.lcmsAboutToEndLabel.getView(), NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTIONS_IS_ABOUT_TO_END_VISIBILITY);
    }

    public LcmsEndingVisibilityBinding(MobileTomTomShopView view) {
        this.view = view;
    }
}
