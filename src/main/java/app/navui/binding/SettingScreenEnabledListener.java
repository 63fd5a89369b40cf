/*
 * Passes the setting screen's ENABLED model value on to its labels, arrow and summary.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSettingScreenView;
import com.obsatro.navui.viewkit.NavSettingScreenView;

public final class SettingScreenEnabledListener implements Model.Listener {
    public final SigSettingScreenView settingScreenView;

    public SettingScreenEnabledListener(SigSettingScreenView settingScreenView) {
        super();
        this.settingScreenView = settingScreenView;
    }

    @Override
    public void onChanged() {
        // Only an explicit FALSE disables; a null value counts as enabled.
        final boolean enabled = !Boolean.FALSE.equals(settingScreenView.model.getBoolean(NavSettingScreenView.SettingScreenProperty.ENABLED));

        final boolean canFocus = settingScreenView.toggleButton.getView().getVisibility() != View.VISIBLE;
        // The arrow and title follow the flag only while the toggle button is not VISIBLE;
        // otherwise their enabled state is left as it was.
        if (canFocus) {
            settingScreenView.arrowImage.setEnabled(enabled);
            settingScreenView.titleLabel.setEnabled(enabled);
        }

        settingScreenView.valueLabel.setEnabled(enabled);
        settingScreenView.summaryLabel.getView().setEnabled(enabled);
        // The summary's clickability follows the enabled flag along with its enabled state.
        settingScreenView.summaryLabel.getView().setClickable(enabled);
    }
}
