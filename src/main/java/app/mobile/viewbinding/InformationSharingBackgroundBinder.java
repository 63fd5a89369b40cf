/*
 * Switches the information sharing learn-more layout between no background and the theme's
 * background color, driven by the model's TRANSPARENT_BACKGROUND attribute on every change.
 */
package app.mobile.viewbinding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileInformationSharingLearnMoreView;
import com.obsatro.navui.viewkit.NavInformationSharingLearnMoreView;

import app.screen.NavUtils;

public final class InformationSharingBackgroundBinder implements Model.Listener {
    public final MobileInformationSharingLearnMoreView view;

    public InformationSharingBackgroundBinder(MobileInformationSharingLearnMoreView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileInformationSharingLearnMoreView v = this.view;
        // An unset attribute defaults to false, which selects the opaque theme color.
        Boolean isTransparent = v.model.getBoolean(NavInformationSharingLearnMoreView.Attribute
                .TRANSPARENT_BACKGROUND, false);
        // The layout is looked up by id on each change rather than cached, so it must be part of
        // the inflated view hierarchy.
        View background = v.findViewById(R.id.mobile_informationsharinglearnmore_layout);

        if (isTransparent) {
            // Setting null removes any earlier background, including a color applied by a previous
            // change.
            background.setBackground((Drawable) null);
        } else {
            // Falls back to transparent when the theme attribute is missing.
            background.setBackgroundColor(NavUtils.getColorOrDefault(v.getContext()
                    , R.attr.mobile_backgroundColor, Color.TRANSPARENT));
        }
    }
}
