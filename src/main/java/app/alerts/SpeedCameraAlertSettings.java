/*
 * Maintains a combined safety alert setting from the fixed speed camera and traffic light alert
 * settings. In onCreate it registers itself for changes to both source keys and computes the
 * combined value once straight away. It then recomputes that value on each change, and onDestroy
 * unregisters both keys.
 */
package app.alerts;

import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;

public final class SpeedCameraAlertSettings implements Lifecycle,
        PreferenceStore.PreferenceChangeListener {

    public final PreferenceStore systemSettings;

    public SpeedCameraAlertSettings(PreferenceStore systemSettings) {
        this.systemSettings = systemSettings;
    }

    @Override
    public void onCreate() {
        systemSettings.addListener(this, "com.obsatro.navui.settings.SpeedCameraAlertsFixed");
        systemSettings.addListener(this, "com.obsatro.navui.settings.SaferyAlertsTrafficLight");
        // onSettingChanged does not read its key, so passing either key gives the same initial
        // computation.
        onSettingChanged(this.systemSettings,
                "com.obsatro.navui.settings.SpeedCameraAlertsFixed");
    }

    @Override
    public void onDestroy() {
        systemSettings.removeListener(this, "com.obsatro.navui.settings.SpeedCameraAlertsFixed");
        systemSettings.removeListener(this, "com.obsatro.navui.settings.SaferyAlertsTrafficLight");
    }

    @Override   // app.settings.PreferenceStore.PreferenceChangeListener
    public void onSettingChanged(PreferenceStore settings, String key) {
        // The combined setting takes the strongest of the two alert settings
        SettingsConstants.SpeedingAlert combined = SettingsConstants.SpeedingAlert.NEVER;
        // NEVER also serves as the default when a source setting is missing.
        SettingsConstants.SpeedingAlert fixedCameraAlert = NavUtils.getEnumSetting(settings, "com.obsatro.navui.settings.SpeedCameraAlertsFixed", combined);
        SettingsConstants.SpeedingAlert trafficLightAlert = NavUtils.getEnumSetting(settings, "com.obsatro.navui.settings.SaferyAlertsTrafficLight", combined);
        // Example: fixed WHEN_SPEEDING with traffic light ALWAYS gives ALWAYS; fixed WHEN_SPEEDING
        // with traffic light NEVER gives WHEN_SPEEDING; both NEVER leaves NEVER.
        if (fixedCameraAlert == SettingsConstants.SpeedingAlert.ALWAYS || trafficLightAlert == SettingsConstants.SpeedingAlert.ALWAYS) {
            combined = SettingsConstants.SpeedingAlert.ALWAYS;
        } else if (fixedCameraAlert == SettingsConstants.SpeedingAlert.WHEN_SPEEDING || trafficLightAlert == SettingsConstants.SpeedingAlert.WHEN_SPEEDING) {
            combined = SettingsConstants.SpeedingAlert.WHEN_SPEEDING;
        }
        // Written on every change, even when the combined value stays the same.
        NavUtils.putEnumSetting(settings, "com.obsatro.navui.settings.SafetyAlertsTrafficLightAndSpeed", combined, SettingsConstants.SpeedingAlert.class);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }
}
