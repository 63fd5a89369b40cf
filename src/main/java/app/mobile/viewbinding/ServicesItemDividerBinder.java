/*
 * Passes DIVIDER_VISIBILITY and the item's divider to the static setVisible helper whenever the
 * item's model changes.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomServicesListItem;
import com.obsatro.navui.viewkit.NavTomTomServicesListItem;

public final class ServicesItemDividerBinder implements Model.Listener
{
    public final MobileTomTomServicesListItem servicesItem;

    public ServicesItemDividerBinder(final MobileTomTomServicesListItem servicesItem)
    {
        this.servicesItem = servicesItem;
    }

    @Override
    public final void onChanged()
    {
        // Unlike the sibling binders, the divider field is passed directly rather than through
        // getView().
        MobileTomTomServicesListItem.setVisible(this.servicesItem.divider,
                this.servicesItem.model.getBoolean(NavTomTomServicesListItem.ServicesListItemProperty.DIVIDER_VISIBILITY));
    }
}
