/*
 * Turns the price container's duration icon on or off from a boolean in the container's model,
 * reapplied after each change.
 */
package app.mobile.viewbinding;

import android.view.View;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSubscriptionPriceContainerView;
import com.obsatro.navui.viewkit.NavSubscriptionPriceContainerView;

public final class DurationIconBinding implements Model.Listener {
    public final MobileSubscriptionPriceContainerView view;

    @Override
    public final void onChanged() {
        MobileSubscriptionPriceContainerView view = this.view;
        Boolean visible = view.model.getBoolean(NavSubscriptionPriceContainerView.PriceContainerKey.DURATION_ICON_VISIBILITY);
        // Boolean.TRUE.equals treats an unset (null) value as false. An absent key therefore hides
        // the icon and does not fail on unboxing.
        int visibility = Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE;
        view.durationIcon.getView().setVisibility(visibility);
    }

    public DurationIconBinding(MobileSubscriptionPriceContainerView view) {
        this.view = view;
    }
}
