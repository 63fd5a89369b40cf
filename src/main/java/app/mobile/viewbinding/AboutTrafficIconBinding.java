/*
 * Sets the traffic icon on the about screen from the model's drawable each time the model changes.
 */
package app.mobile.viewbinding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileAboutMobileView;
import com.obsatro.navui.viewkit.NavAboutMobileView;

public final class AboutTrafficIconBinding implements Model.Listener {
    public final MobileAboutMobileView view;

    @Override
    public final void onChanged() {
        MobileAboutMobileView view = this.view;
        Drawable drawable = (Drawable) view.model.getObject(NavAboutMobileView.AboutMobileField.TRAFFIC_ICON);
        // Null means no update, so any image set earlier stays in place.
        if (drawable != null) {
            view.trafficIcon.setImageDrawable(drawable);
        }
    }

    public AboutTrafficIconBinding(MobileAboutMobileView view) {
        this.view = view;
    }
}
