/*
 * Passes PRIMARY_SWITCH_VISIBILITY and the primary switch's Android view to the item's static
 * setVisible helper whenever the model changes.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomServicesListItem;
import com.obsatro.navui.viewkit.NavTomTomServicesListItem;

public final class ServicesItemPrimarySwitchBinder implements Model.Listener
{
    public final MobileTomTomServicesListItem servicesItem;

    public ServicesItemPrimarySwitchBinder(final MobileTomTomServicesListItem servicesItem)
    {
        this.servicesItem = servicesItem;
    }

    @Override
    public final void onChanged()
    {
        // The flag is read fresh on every change, so the switch follows the latest model value
        // rather than its state at construction.
        MobileTomTomServicesListItem.setVisible(this.servicesItem.primarySwitch.getView(),
                this.servicesItem.model.getBoolean(NavTomTomServicesListItem.ServicesListItemProperty.PRIMARY_SWITCH_VISIBILITY));
    }
}
