/*
 * Builds a static screen with a header and body text about camera data usage. The base class is
 * given the view and property types, and the constructor fills the model with two string
 * resources.
 */
package app.screens2;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.CameraDataUsagePolicyScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavCameraDataUsagePolicyView;

import app.screens.ScreenBase;
import app.screens.AppContext;

public class CameraDataUsagePolicyScreenImpl extends ScreenBase<NavCameraDataUsagePolicyView, NavCameraDataUsagePolicyView.CameraDataUsagePolicyProperty> implements CameraDataUsagePolicyScreen {
    public CameraDataUsagePolicyScreenImpl(AppContext appContext) {
        super(appContext, NavCameraDataUsagePolicyView.class, NavCameraDataUsagePolicyView.CameraDataUsagePolicyProperty.class);
        // Both texts are stored as resource ids rather than resolved strings, so the constructor
        // needs no Context.
        Model<NavCameraDataUsagePolicyView.CameraDataUsagePolicyProperty> model = this.model3;
        model.putStringResource(NavCameraDataUsagePolicyView.CameraDataUsagePolicyProperty.HEADER_LABEL_TEXT, R.string.mobile_camera_data_usage_policy_title);
        model.putStringResource(NavCameraDataUsagePolicyView.CameraDataUsagePolicyProperty.CONTENT_TEXT, R.string.mobile_camera_data_usage_policy_content);
    }
}
