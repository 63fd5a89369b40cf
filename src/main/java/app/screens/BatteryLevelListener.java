package app.screens;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemBatteryObservable;
import com.obsatro.navui.viewkit.NavMainMenuView;

/**
 * Pushes battery level changes to the main menu model only while the menu is active and not
 * paused.
 */
public final class BatteryLevelListener implements Model.Listener {

    public final MainMenuScreenPresenter screen;

    public BatteryLevelListener(MainMenuScreenPresenter screen) {
        this.screen = screen;
    }

    @Override
    public final void onChanged() {
        MainMenuScreenPresenter screen = this.screen;
        // Changes while paused or inactive are dropped, not queued.
        if (!screen.paused && screen.active) {
            int batteryLevel = screen.batteryModel
                    .getInt(SystemBatteryObservable.BatteryAttribute.BATTERY_LEVEL);

            screen.model3.putInt(NavMainMenuView.MainMenuKey.BATTERY_LEVEL, batteryLevel);
        }
    }
}
