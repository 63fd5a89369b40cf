/*
 * On any preference change, whatever the key, recomputes the reporter's riskZoneEnabled flag from
 * the two safety settings, each read as true when unset, then calls updateSpeedCameraSettings to
 * act on it; a null reporter makes requireNonNull throw before anything changes.
 */
package app.menu;

import app.settings.PreferenceStore;

import java.util.Objects;

public final class SafetySettingListener implements PreferenceStore.PreferenceChangeListener {

    public final SpeedCameraReporter settings;

    public SafetySettingListener(SpeedCameraReporter settings) {
        this.settings = settings;
    }

    @Override
    public final void onSettingChanged(final PreferenceStore preferenceStore, final String keyName) {
        SpeedCameraReporter speedCameraReporter = this.settings;
        Objects.requireNonNull(speedCameraReporter);
        // Enabled only while both safety cameras and safety warnings are switched on.
        speedCameraReporter.riskZoneEnabled = preferenceStore.getBoolean("com.obsatro.navui.setting.SafetyCameras",
                true) && preferenceStore.getBoolean("com.obsatro.navui.setting.SafetyWarnings", true);
        speedCameraReporter.updateSpeedCameraSettings();
    }
}
