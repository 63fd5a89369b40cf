package app.nav.ui.predicates;

import android.view.View;

import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.setting.SettingScreen;

import app.settings.PreferenceStore;
import app.text.SwitchButtonListener;

/**
 * Stores the state of a setting screen's own toggle under the screen's key. RIGHT means on and
 * LEFT means off, the same mapping ToggleSetting uses.
 */
public final class SettingScreenToggleListener implements SwitchButtonListener {
    public final SettingScreen screen;

    public SettingScreenToggleListener(final SettingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSwitchButtonChange(final View view, final NavSwitchButton.Side side) {
        final PreferenceStore store = screen.getContext().getSystemPort().getSettings("com.obsatro.navui.settings");
        screen.storeValue(store, NavSwitchButton.Side.RIGHT.equals(side));
    }
}
