/*
 * Shows the certifications link on the about screen only when the model's enum visibility field
 * holds one particular value, and hides it otherwise.
 */
package app.mobile.viewbinding;

import android.view.View;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileAboutMobileView;
import com.obsatro.navui.viewkit.NavAboutMobileView;

import app.navview.Visibility2;

public final class CertificationsVisibilityBinding implements Model.Listener {
    public final MobileAboutMobileView view;

    @Override
    public final void onChanged() {
        MobileAboutMobileView view = this.view;
        // This check depends on enum order, so reordering Visibility2 changes the result, and a
        // null value throws.
        if (((Visibility2) view.model.getEnum(NavAboutMobileView.AboutMobileField.CERTIFICATIONS_LINK_VIEW_VISIBILITY)).ordinal() != 2) {
            // Every value apart from the one at ordinal 2 hides the link with GONE. GONE also
            // removes the link from layout, so the views around it close up.
            view.certificationsLink.getView().setVisibility(View.GONE);
        } else {
            view.certificationsLink.getView().setVisibility(View.VISIBLE);
        }
    }

    public CertificationsVisibilityBinding(MobileAboutMobileView view) {
        this.view = view;
    }
}
