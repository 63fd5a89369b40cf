/*
 * Click handler on the arrival panel that turns trail navigation mode on in the owner's settings
 * and then leaves the panel.
 */
package app.search.screen;

import android.view.View;

import app.screen.NavUtils;
import app.text.ClickListener;
import app.settings.SettingsConstants.AutoEngageState;

public final class TrailModeClickListener implements ClickListener {
    public final ArrivalPanelScreen owner;

    public TrailModeClickListener(ArrivalPanelScreen masterController) {
        this.owner = masterController;
    }

    @Override
    public final void onClick(View view) {
        ArrivalPanelScreen masterController = this.owner;
        // The setting is written as ENGAGED before navigateBack, so it is already stored when the
        // screen is left.
        NavUtils.putEnumSetting(masterController.settings, "com.obsatro.navui.setting.trail_navigation_mode", AutoEngageState.ENGAGED, AutoEngageState.class);
        masterController.navigateBack();
    }
}
