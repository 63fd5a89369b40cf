/*
 * Supplies the speed-camera info-share explanation: top and bottom texts resolved from theme
 * attributes, and the moving image's attribute id returned unresolved.
 */
package app.ui.messages;

import com.obsatro.gplay.navapp.nds.R;

public class SpeedCamInfoShareMessages extends MovingImageExplanation {

    @Override
    public String getTopMessage() {
        return resolveString(R.attr.mobile_infoshare_speed_cam_anim_top_message);
    }

    @Override
    public String getBottomMessage() {
        return resolveString(R.attr.mobile_infoshare_speed_cam_anim_bottom_message);
    }

    @Override
    public int getMovingImageAttr() {
        return R.attr.mobile_infoShareSpeedCamDrawable;
    }

}
