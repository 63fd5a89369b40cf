/*
 * Copies the navigation app icon drawable from the about screen model into its image view on each
 * model change.
 */
package app.mobile.viewbinding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileAboutMobileView;
import com.obsatro.navui.viewkit.NavAboutMobileView;

public final class AboutNavAppIconBinding implements Model.Listener {
    public final MobileAboutMobileView view;

    @Override
    public final void onChanged() {
        MobileAboutMobileView view = this.view;
        Drawable drawable = (Drawable) view.model.getObject(NavAboutMobileView.AboutMobileField.NAV_APPLICATION_ICON);
        // When the model holds no drawable, the previous image is kept instead of being cleared.
        if (drawable != null) {
            view.navAppIcon.setImageDrawable(drawable);
        }
    }

    public AboutNavAppIconBinding(MobileAboutMobileView view) {
        this.view = view;
    }
}
