package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSubscriptionPriceContainerView;
import com.obsatro.navui.viewkit.NavSubscriptionPriceContainerView;

/**
 * Shows the duration icon only when the model flag is exactly TRUE; null or FALSE hides it.
 */
public final class DurationIconBinding implements Model.Listener {
    public final MobileSubscriptionPriceContainerView view;

    @Override
    public final void onChanged() {
        MobileSubscriptionPriceContainerView view = this.view;
        Boolean visible = view.model.getBoolean(NavSubscriptionPriceContainerView.PriceContainerKey.DURATION_ICON_VISIBILITY);
        // 0 and 8 are View.VISIBLE and View.GONE.
        int visibility = Boolean.TRUE.equals(visible) ? 0 : 8;
        view.durationIcon.getView().setVisibility(visibility);
    }

    public DurationIconBinding(MobileSubscriptionPriceContainerView view) {
        this.view = view;
    }
}
