/*
 * Shows or hides the about screen's speed camera icon, link and label together, based on one enum
 * visibility field in the model.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileAboutMobileView;
import com.obsatro.navui.viewkit.NavAboutMobileView;

import app.navview.Visibility2;

public final class SpeedCameraVisibilityBinding implements Model.Listener {
    public final MobileAboutMobileView view;

    @Override
    public final void onChanged() {
        MobileAboutMobileView view = this.view;
        int visibility;
        if ((Visibility2) view.model.getEnum(NavAboutMobileView.AboutMobileField.SPEED_CAMERA_VIEW_VISIBILITY) == Visibility2.VISIBLE) {
            // 0 is View.VISIBLE and 8 is View.GONE. Any value other than Visibility2.VISIBLE, null
            // included, hides all three views.
            visibility = 0;
        } else {
            visibility = 8;
        }
        // All three views share one computed value, so they can never differ from each other.
        view.speedCamIcon.getView().setVisibility(visibility);
        view.speedCamLink.getView().setVisibility(visibility);
        view.speedCamLabel.getView().setVisibility(visibility);
    }

    public SpeedCameraVisibilityBinding(MobileAboutMobileView view) {
        this.view = view;
    }
}
