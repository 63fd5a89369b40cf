/*
 * Shows or hides the settings search input according to the model's SETTINGS_SEARCH_INPUT_VISIBLE
 * flag, re-evaluated on every model change.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSettingView;
import com.obsatro.navui.viewkit.NavSettingView;

public final class SettingSearchVisibilityUpdater implements Model.Listener {

    public final SigSettingView settingView;

    public SettingSearchVisibilityUpdater(final SigSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public final void onChanged() {
        // An absent flag counts as false. The field then becomes GONE, which removes it from
        // layout rather than leaving blank space.
        final boolean visible = settingView.model.getBoolean(NavSettingView.SettingProperty.SETTINGS_SEARCH_INPUT_VISIBLE, false);
        settingView.searchInputField.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
