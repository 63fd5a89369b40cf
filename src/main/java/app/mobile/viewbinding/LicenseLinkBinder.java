/*
 * Shows or hides the link title and link value labels of a license detail item as a pair,
 * depending on whether the model holds link text. Visibility is written into each label's own
 * model rather than set on the views.
 */
package app.mobile.viewbinding;

import android.text.TextUtils;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileLicenseListDetailsItem;
import com.obsatro.navui.viewkit.NavLicenseListDetailsItem;

import app.navview.Visibility2;

public final class LicenseLinkBinder implements Model.Listener {
    public final MobileLicenseListDetailsItem view;

    public LicenseLinkBinder(MobileLicenseListDetailsItem view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileLicenseListDetailsItem v = this.view;
        String linkValueText = v.model.getString(NavLicenseListDetailsItem.LicenseListDetailsAttribute.LINK_VALUE_TEXT);

        // Null and empty strings both hide the pair. The value label keeps whatever text it had,
        // since only visibility is written in this branch.
        if (TextUtils.isEmpty(linkValueText)) {
            v.linkValueLabel.getModel().putEnum(NavLabel.Attribute.VISIBILITY, Visibility2.GONE);
            v.linkTitleLabel.getModel().putEnum(NavLabel.Attribute.VISIBILITY, Visibility2.GONE);
        } else {
            v.linkValueLabel.getModel().putEnum(NavLabel.Attribute.VISIBILITY
                    , Visibility2.VISIBLE);
            v.linkTitleLabel.getModel().putEnum(NavLabel.Attribute.VISIBILITY
                    , Visibility2.VISIBLE);
            // Only the value label receives the link text; the title label's text is not changed
            // here.
            v.linkValueLabel.getModel().putString(NavLabel.Attribute.TEXT, linkValueText);
        }
    }
}
