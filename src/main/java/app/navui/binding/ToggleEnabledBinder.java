/*
 * On model change, applies the ENABLED flag to all four parts of a toggle setting row: the switch,
 * text label, icon and summary label.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigToggleSettingView;
import com.obsatro.navui.viewkit.NavToggleSettingView;

public final class ToggleEnabledBinder implements Model.Listener {

    public final SigToggleSettingView view;

    public ToggleEnabledBinder(SigToggleSettingView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        Boolean enabled = view.getModel().getBoolean(NavToggleSettingView.ToggleSettingProperty.ENABLED);
        // A null flag leaves all four views' enabled states unchanged.
        if (enabled != null) {
            view.switchButton.getView().setEnabled(enabled);
            view.textLabel.getView().setEnabled(enabled);
            view.icon.getView().setEnabled(enabled);
            view.summaryLabel.getView().setEnabled(enabled);
        }
    }
}
