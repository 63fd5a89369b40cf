/*
 * Keeps the remaining-range setting in step with the vehicle profile through
 * VehicleProfileObserver. It also hides the range while an alert is showing, when the
 * hide_vehicle_range feature is on. onCreate fetches an AlertController from the kit provider,
 * attaches rangeListener if one is present, and listens for changes to the hide feature. Both
 * sources call refresh, so the base class re-evaluates isProfileEnabled. onDestroy detaches both
 * before the base teardown runs.
 */
package app.alerts;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.alerts2.AlertController;
import app.data.Result2;
import app.kit2.KitProvider;
import app.poi.category.EngineTypeSource;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;

public class RemainingRangeSetting extends VehicleProfileObserver {
    /**
     * Empty until onCreate replaces it with the kit provider's result.
     */
    public Result2<AlertController> alertControllerHolder = Result2.ofNullable(null);
    public final PreferenceStore.PreferenceChangeListener settingListener2 = new RemainingRangeSettingListener(this);
    public final AlertController.AlertListener rangeListener = new AlertController.AlertListener() {
        @Override   // app.alerts2.AlertController.AlertListener
        public void onAlertShown() {
            RemainingRangeSetting.this.refresh();
        }

        @Override   // app.alerts2.AlertController.AlertListener
        public void onAlertHidden() {
            RemainingRangeSetting.this.refresh();

        }
    };
    public final KitProvider taskKit;


    public RemainingRangeSetting(KitProvider taskKit, PreferenceStore settings,
                                 EngineTypeSource engineTypeSource, SettingsStore settingsStore) {
        super(settings, engineTypeSource, settingsStore, new VehicleProfileObserver.VehicleProfileKeys(
                "com.obsatro.navui.setting.remaining_range",
                "com.obsatro.navui.setting.remaining_range.ev",
                "com.obsatro.navui.setting.remaining_range.ice",
                "com.obsatro.navui.setting.feature.configure.remaining_range",
                "com.obsatro.navui.pubsub.show_remaining_range_setting.ev",
                "com.obsatro.navui.pubsub.show_remaining_range_setting.ice"));
        this.taskKit = taskKit;
    }



    @Override   // app.alerts.VehicleProfileObserver
    public boolean isProfileEnabled(
            VehicleProfileTask.VehicleProfile.EngineKind engineKind
    ) {
        // The range is hidden while an alert is shown, if configured so
        if (settings.getBoolean("com.obsatro.navui.setting.feature.configure.hide_vehicle_range", false)
                && (this.alertControllerHolder.orNull() != null)
                && this.alertControllerHolder.get().isAlertShowing()) {
            // Example: with hide_vehicle_range on and an alert showing, false is returned for any
            // engine kind; if either condition fails, the base class decides.
            return false;
        }
        return super.isProfileEnabled(engineKind);
    }

    @Override   // d.a.a.route.lifecycle.Lifecycle
    public void onCreate() {
        // If no controller is present, ifPresent runs nothing and no alert listener is attached,
        // and the hide rule is skipped while orNull() gives null.
        this.alertControllerHolder = this.taskKit.getKitAsync(AlertController.class);
        this.alertControllerHolder.ifPresent(new RemainingRangeAddCallback(this));

        settings.addListener(settingListener2, "com.obsatro.navui.setting.feature.configure.hide_vehicle_range");
        // The base onCreate runs after the holder is set, so any isProfileEnabled call it makes
        // sees the controller.
        super.onCreate();
    }

    @Override   // d.a.a.route.lifecycle.Lifecycle
    public void onDestroy() {
        // Uses the holder obtained in onCreate, so the same controller that received the listener
        // is asked to remove it.
        this.alertControllerHolder.ifPresent(new RemainingRangeRemoveCallback(this));

        settings.removeListener(settingListener2, "com.obsatro.navui.setting.feature.configure.hide_vehicle_range");
        super.onDestroy();
    }

}
