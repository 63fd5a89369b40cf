/*
 * Restarts around-coordinate map updates when a watched preference changes to the
 * Wi-Fi-and-car-data plan. It does so only if the controller can start an update and
 * isLowerPriority(AROUND_COORDINATE) is false.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.PreferenceStore.PreferenceChangeListener;
import app.settings.SettingsConstants.DataPlan;

public final class ConnectivityChangeListener implements PreferenceChangeListener {
    public final BrareMexController controller;

    @Override // app.settings.PreferenceStore.PreferenceChangeListener
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        BrareMexController controller = this.controller;
        // The plan is read under whichever key fired, with WIFI_ONLY_PLAN as the default, so an
        // unset value never triggers a strategy change.
        DataPlan dataPlan = NavUtils.getEnumSetting(controller.settings, key, DataPlan.WIFI_ONLY_PLAN);
        boolean noAroundCoordinateUpdates = !controller.isLowerPriority(BrareMexTask.RegionScope.AROUND_COORDINATE);
        if (dataPlan == DataPlan.WIFI_AND_CAR_DATA_PLAN && controller.canStartUpdate() && noAroundCoordinateUpdates) {
            controller.setStrategy(controller.strategyFactory.createAroundCoordinate());
        }
    }

    public ConnectivityChangeListener(BrareMexController controller) {
        this.controller = controller;
    }
}
