/*
 * Model listener that shows the toggle setting's summary label only when the model's SUMMARY
 * string is non-empty.
 */
package app.navui.binding;

import android.text.TextUtils;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigToggleSettingView;
import com.obsatro.navui.viewkit.NavToggleSettingView;

public final class ToggleSummaryVisibility implements Model.Listener {
    public final SigToggleSettingView view;

    public ToggleSummaryVisibility(SigToggleSettingView sigToggleSettingView) {
        this.view = sigToggleSettingView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigToggleSettingView view = this.view;
        // TextUtils.isEmpty is true for both null and zero-length text.
        if (TextUtils.isEmpty(view.model.getString(NavToggleSettingView.ToggleSettingProperty.SUMMARY))) {
            // An empty summary is GONE, so it takes no layout space.
            view.summaryLabel.getView().setVisibility(View.GONE);
        } else {
            // Any summary text, even a single space, makes the label visible.
            view.summaryLabel.getView().setVisibility(View.VISIBLE);
        }
    }
}
