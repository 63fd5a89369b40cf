/*
 * Listener for a switch button on a setting screen. It turns the chosen side into a boolean,
 * stores it in the screen's settings, then mirrors it into the screen model's ENABLED property.
 */
package app.settings.predicates;

import android.view.View;

import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.setting.SettingScreen;
import com.obsatro.navui.viewkit.NavSettingScreenView;

public final class SwitchButtonListener implements app.text.SwitchButtonListener {

    public final SettingScreen settingScreen;

    public SwitchButtonListener(
        SettingScreen settingScreen
    ) {
        this.settingScreen = settingScreen;
    }

    @Override
    public void onSwitchButtonChange(View buttonView, NavSwitchButton.Side side) {
        SettingScreen settingScreen = this.settingScreen;
        // Only the RIGHT side means enabled; LEFT, or a null side (RIGHT.equals(null) is false),
        // gives false.
        boolean enabled = NavSwitchButton.Side.RIGHT.equals(side);
        // The value is persisted through the settings object obtained from the system port under
        // the named settings id, before the view model is updated.
        settingScreen.storeValue(
                settingScreen.getContext().getSystemPort().getSettings("com.obsatro.navui.settings"), enabled);
        settingScreen.mModel.putBoolean(NavSettingScreenView.SettingScreenProperty.ENABLED, enabled);
    }
}
