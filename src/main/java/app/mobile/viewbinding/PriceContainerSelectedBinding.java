/*
 * Mirrors the model's selected flag onto the price container's activated state whenever the model
 * changes.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSubscriptionPriceContainerView;
import com.obsatro.navui.viewkit.NavSubscriptionPriceContainerView;

public final class PriceContainerSelectedBinding implements Model.Listener {
    public final MobileSubscriptionPriceContainerView view;

    @Override
    public final void onChanged() {
        MobileSubscriptionPriceContainerView view = this.view;
        // An unset flag reads as false, so the container is shown as not selected. Drawables keyed
        // on the activated state change with it.
        view.setActivated(view.model.getBoolean(NavSubscriptionPriceContainerView.PriceContainerKey.SELECTED, false));
    }

    public PriceContainerSelectedBinding(MobileSubscriptionPriceContainerView view) {
        this.view = view;
    }
}
