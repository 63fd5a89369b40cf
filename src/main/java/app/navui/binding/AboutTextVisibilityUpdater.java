/*
 * Listens for model changes and shows a label only while the about view's model holds non-empty
 * text for one chosen field, hiding it otherwise.
 */
package app.navui.binding;

import android.text.TextUtils;
import android.view.View;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigAboutView;
import com.obsatro.navui.viewkit.NavAboutView;

import app.text.Control;

public final class AboutTextVisibilityUpdater implements Model.Listener {
    public final NavAboutView.AboutField field;
    public final NavLabel label;
    public final SigAboutView aboutView;

    public AboutTextVisibilityUpdater(SigAboutView sigAboutView, NavAboutView.AboutField aboutField, NavLabel navLabel) {
        this.aboutView = sigAboutView;
        this.field = aboutField;
        this.label = navLabel;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        int visibility;
        // TextUtils.isEmpty treats null and an empty string alike, so a missing field also hides
        // the label, and GONE frees its layout space too.
        if (!TextUtils.isEmpty(this.aboutView.model.getString(this.field))) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        ((Control) this.label).getView().setVisibility(visibility);
    }
}
