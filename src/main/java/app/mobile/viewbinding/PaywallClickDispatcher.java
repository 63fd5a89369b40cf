/*
 * Forwards a view click to each callback the paywall model holds under
 * ALREADY_SUBSCRIBER_ICON_CLICK_LISTENER, in the order its collection yields them.
 */
package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.mobileviewkit.MobilePaywallView;
import com.obsatro.navui.viewkit.NavPaywallView;

import app.text.ClickListener;

import java.util.Iterator;

public final class PaywallClickDispatcher implements View.OnClickListener
{
    public final MobilePaywallView paywallView;

    public PaywallClickDispatcher(final MobilePaywallView paywallView)
    {
        this.paywallView = paywallView;
    }

    @Override
    public final void onClick(final View view)
    {
        for (final Iterator<?> iterator = this.paywallView.model.getModelCallbacks(NavPaywallView.PaywallAttribute.ALREADY_SUBSCRIBER_ICON_CLICK_LISTENER).iterator(); iterator.hasNext();) {
            // Each callback must be an app.text.ClickListener; anything else fails with
            // ClassCastException mid-loop, after earlier callbacks have already run.
            final ClickListener listener = (ClickListener) iterator.next();
            listener.onClick(view);
        }
    }
}
