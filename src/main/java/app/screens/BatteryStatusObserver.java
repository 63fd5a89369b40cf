/*
 * Mirrors the system battery state into the main menu's model whenever the battery model it
 * listens to reports a change. onChanged reads the status from the screen's batteryModel and
 * writes it to model3. It then writes a level chosen by that status: a fixed number for three
 * statuses and the measured level for the other two, updating the screen's batteryLevelLow flag in
 * step. Nothing is written while the screen's battery icon is hidden.
 */
package app.screens;

import app.util.DebugFlags;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemBatteryObservable;
import com.obsatro.navui.viewkit.NavMainMenuView;

public final class BatteryStatusObserver implements Model.Listener {
    /**
     * Battery level shown in the menu for status ordinal 3.
     */
    static final int BATTERY_LEVEL_IS_CHARGING = 120;
    /**
     * Battery level shown in the menu for status ordinal 0.
     */
    static final int BATTERY_LEVEL_UNKNOWN = 0;
    /**
     * Battery level shown in the menu for status ordinal 1.
     */
    static final int BATTERY_LEVEL_UNSUPPORTED = 110;

    public final MainMenuScreen2 screen;

    @Override
    public final void onChanged() {
        final MainMenuScreen2 screen = this.screen;
        // While the icon is hidden, the menu keeps its last status and level, and batteryLevelLow
        // is not touched.
        if (screen.batteryIconVisible) {
            SystemBatteryObservable.BatteryStatus newBatteryStatus = (SystemBatteryObservable.BatteryStatus) screen.batteryModel.getEnum(SystemBatteryObservable.BatteryAttribute.BATTERY_STATUS);
            final Model menuModel = screen.model3;
            menuModel.putEnum(NavMainMenuView.MainMenuKey.BATTERY_STATUS, newBatteryStatus);

            // The cases key on the enum's declaration order, so reordering BatteryStatus changes
            // which branch runs. For example, ordinal 3 writes 120 and sets batteryLevelLow.
            switch (newBatteryStatus.ordinal()) {
                case 0:
                    menuModel.putInt(NavMainMenuView.MainMenuKey.BATTERY_LEVEL, BATTERY_LEVEL_UNKNOWN);
                    screen.batteryLevelLow = true;
                    break;

                case 1:
                    menuModel.putInt(NavMainMenuView.MainMenuKey.BATTERY_LEVEL, BATTERY_LEVEL_UNSUPPORTED);
                    screen.batteryLevelLow = true;
                    break;

                case 3:
                    menuModel.putInt(NavMainMenuView.MainMenuKey.BATTERY_LEVEL, BATTERY_LEVEL_IS_CHARGING);
                    screen.batteryLevelLow = true;
                    break;

                // Only ordinals 2 and 4 publish the measured level from the battery model, and
                // only they clear batteryLevelLow.
                case 2: // fall through
                case 4:
                    int batteryLevel = screen.batteryModel.getInt(SystemBatteryObservable.BatteryAttribute.BATTERY_LEVEL);
                    menuModel.putInt(NavMainMenuView.MainMenuKey.BATTERY_LEVEL, batteryLevel);
                    screen.batteryLevelLow = false;
                    break;
                // An unlisted ordinal leaves the previous level and flag in place, even though the
                // new status was already written above.
                default:
                    if (DebugFlags.e) {
                        String message = "Unknown battery status: " + newBatteryStatus;
                    }
                    break;
            }
        }
    }

    public BatteryStatusObserver(MainMenuScreen2 screen) {
        this.screen = screen;
    }
}
