/*
 * Turns a tap on a subscription price container into calls on every click callback the container's
 * model has registered.
 */
package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSubscriptionPriceContainerView;
import com.obsatro.navui.viewkit.NavSubscriptionPriceContainerView;

import app.text.ClickListener;

import java.util.Iterator;

public final class PriceContainerClickBinding implements View.OnClickListener {
    public final MobileSubscriptionPriceContainerView view;

    @Override
    public final void onClick(View clicked) {
        MobileSubscriptionPriceContainerView view = this.view;
        Model<NavSubscriptionPriceContainerView.PriceContainerKey> model = view.model;
        // A container with no model bound yet ignores the tap instead of throwing.
        if (model != null) {
            for (Iterator iterator = model.getModelCallbacks(NavSubscriptionPriceContainerView.PriceContainerKey.CLICK_LISTENER).iterator(); iterator.hasNext();) {
                ClickListener listener = (ClickListener) iterator.next();
                // Each callback receives the container itself, not the clicked child view passed
                // to onClick, in the order the model returns them.
                listener.onClick(view);
            }
        }
    }

    public PriceContainerClickBinding(MobileSubscriptionPriceContainerView view) {
        this.view = view;
    }
}
