/*
 * A moving-image explanation whose two label texts and sliding image all come from the theme's
 * my-drive attributes.
 */
package app.ui.messages;

import com.obsatro.gplay.navapp.nds.R;

public class MyDriveExplanation extends MovingImageExplanation {

    @Override
    public String getTopMessage() {
        return resolveString(R.attr.mobile_infoshare_mydrive_anim_top_message);
    }

    @Override
    public String getBottomMessage() {
        return resolveString(R.attr.mobile_infoshare_mydrive_anim_bottom_message);
    }

    @Override
    public int getMovingImageAttr() {
        return R.attr.mobile_infoShareMyDriveDrawable;
    }

}
