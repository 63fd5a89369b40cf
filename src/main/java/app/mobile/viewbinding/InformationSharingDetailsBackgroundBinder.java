/*
 * Switches the layout of the information sharing details view between no background and the
 * theme's background color, following the model's TRANSPARENT_BACKGROUND attribute each time the
 * model changes.
 */
package app.mobile.viewbinding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileInformationSharingLearnMoreDetailsView;
import com.obsatro.navui.viewkit.NavInformationSharingLearnMoreDetailsView;

import app.screen.NavUtils;

public final class InformationSharingDetailsBackgroundBinder implements Model.Listener {
    public final MobileInformationSharingLearnMoreDetailsView view;

    public InformationSharingDetailsBackgroundBinder(MobileInformationSharingLearnMoreDetailsView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileInformationSharingLearnMoreDetailsView v = this.view;
        // An unset attribute defaults to false, so the opaque theme color is the default look.
        Boolean isTransparent = v.model.getBoolean(NavInformationSharingLearnMoreDetailsView
                .Attribute.TRANSPARENT_BACKGROUND, false);
        View background = v.findViewById(R.id.mobile_informationsharinglearnmoredetails_layout);

        // Setting null removes a color set by an earlier change, so toggling the flag back and
        // forth works both ways.
        if (isTransparent) {
            background.setBackground((Drawable) null);
        } else {
            background.setBackgroundColor(NavUtils.getColorOrDefault(v.getContext()
                    , R.attr.mobile_backgroundColor, Color.TRANSPARENT));
        }
    }
}
