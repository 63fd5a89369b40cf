/*
 * Passes STATUS_TEXT_VISIBILITY and the status text's Android view to the item's static setVisible
 * helper on each model change.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomServicesListItem;
import com.obsatro.navui.viewkit.NavTomTomServicesListItem;

public final class ServicesItemStatusTextBinder implements Model.Listener
{
    public final MobileTomTomServicesListItem servicesItem;

    public ServicesItemStatusTextBinder(final MobileTomTomServicesListItem servicesItem)
    {
        this.servicesItem = servicesItem;
    }

    @Override
    public final void onChanged()
    {
        // Only visibility is driven here; this binder leaves the status text's content untouched.
        MobileTomTomServicesListItem.setVisible(this.servicesItem.statusText.getView(),
                this.servicesItem.model.getBoolean(NavTomTomServicesListItem.ServicesListItemProperty.STATUS_TEXT_VISIBILITY));
    }
}
