/*
 * Refreshes the speed camera icon on the about screen from the drawable held in the view's model
 * after each change.
 */
package app.mobile.viewbinding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileAboutMobileView;
import com.obsatro.navui.viewkit.NavAboutMobileView;

public final class AboutSpeedIconBinding implements Model.Listener {
    public final MobileAboutMobileView view;

    @Override
    public final void onChanged() {
        MobileAboutMobileView view = this.view;
        Drawable drawable = (Drawable) view.model.getObject(NavAboutMobileView.AboutMobileField.SPEED_ICON);
        // A missing drawable keeps whatever image the icon already shows.
        if (drawable != null) {
            view.speedCamIcon.setImageDrawable(drawable);
        }
    }

    public AboutSpeedIconBinding(MobileAboutMobileView view) {
        this.view = view;
    }
}
