/*
 * Passes ICON_VISIBILITY and the base icon's Android view to the item's static setVisible helper
 * on each model change.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomServicesListItem;
import com.obsatro.navui.viewkit.NavTomTomServicesListItem;

public final class ServicesItemIconVisibilityBinder implements Model.Listener
{
    public final MobileTomTomServicesListItem servicesItem;

    public ServicesItemIconVisibilityBinder(final MobileTomTomServicesListItem servicesItem)
    {
        this.servicesItem = servicesItem;
    }

    @Override
    public final void onChanged()
    {
        // Only visibility is touched here; the drawable itself is set by ServicesItemIconBinder
        // from the ICON property.
        MobileTomTomServicesListItem.setVisible(this.servicesItem.baseIcon.getView(),
                this.servicesItem.model.getBoolean(NavTomTomServicesListItem.ServicesListItemProperty.ICON_VISIBILITY));
    }
}
