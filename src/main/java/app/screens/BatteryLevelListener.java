package app.screens;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemBatteryObservable;
import com.obsatro.navui.viewkit.NavMainMenuView;

/**
 * Pushes battery level changes to the main menu model only while the menu is active and the
 * battery status shows the measured level.
 */
public final class BatteryLevelListener implements Model.Listener {

    public final MainMenuScreen2 screen;

    public BatteryLevelListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onChanged() {
        MainMenuScreen2 screen = this.screen;
        // Changes while not resumed, or while the status shows a fixed level, are dropped.
        if (!screen.batteryLevelLow && screen.isResumed()) {
            int batteryLevel = screen.batteryModel
                    .getInt(SystemBatteryObservable.BatteryAttribute.BATTERY_LEVEL);

            screen.model3.putInt(NavMainMenuView.MainMenuKey.BATTERY_LEVEL, batteryLevel);
        }
    }
}
