/*
 * Fans a single click out to every callback the services list item's model holds under
 * DESCRIPTION_TEXT_LISTENER, handing each one the clicked view.
 */
package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.mobileviewkit.MobileTomTomServicesListItem;
import com.obsatro.navui.viewkit.NavTomTomServicesListItem;

import java.util.Iterator;

public final class DescriptionTextClickDispatcher implements app.text.ClickListener
{
    public final MobileTomTomServicesListItem servicesItem;

    public DescriptionTextClickDispatcher(final MobileTomTomServicesListItem servicesItem)
    {
        this.servicesItem = servicesItem;
    }

    @Override
    public final void onClick(View listenedToView)
    {
        // Callbacks are looked up at click time, so ones registered after construction still run;
        // an empty collection makes the click a no-op.
        for (final Iterator<?> iterator = this.servicesItem.model.getModelCallbacks(NavTomTomServicesListItem.ServicesListItemProperty.DESCRIPTION_TEXT_LISTENER).iterator(); iterator.hasNext();) {
            final app.text.ClickListener clickListener = (app.text.ClickListener) iterator.next();
            clickListener.onClick(listenedToView);
        }
    }
}
