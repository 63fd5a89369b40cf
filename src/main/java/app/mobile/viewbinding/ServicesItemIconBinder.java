/*
 * Copies the ICON drawable from the services list item's model into its base icon on each model
 * change.
 */
package app.mobile.viewbinding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileTomTomServicesListItem;
import com.obsatro.navui.viewkit.NavTomTomServicesListItem;

public final class ServicesItemIconBinder implements Model.Listener
{
    public final MobileTomTomServicesListItem servicesItem;

    public ServicesItemIconBinder(final MobileTomTomServicesListItem servicesItem)
    {
        this.servicesItem = servicesItem;
    }

    @Override
    public final void onChanged()
    {
        final Drawable drawable = (Drawable) this.servicesItem.model.getObject(NavTomTomServicesListItem.ServicesListItemProperty.ICON);
        // A null ICON leaves whatever drawable the icon already shows; it is never cleared here.
        if (drawable != null) {
            this.servicesItem.baseIcon.setImageDrawable(drawable);
        }
    }
}
