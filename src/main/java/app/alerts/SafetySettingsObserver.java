/*
 * Connects the safety camera and safety warning master settings to their alert groups while the
 * lifecycle is created. Each master key gets its own CollectionSettingMigration over the camera or
 * risk zone alert keys. Both are added on create and removed on destroy with the same instance and
 * key. They are not called at registration, so only later changes of a master setting touch the
 * alert groups.
 */
package app.alerts;

import java.util.Collection;

import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import kotlin.jvm.internal.Intrinsics;

public final class SafetySettingsObserver implements Lifecycle {
    public final PreferenceStore.PreferenceChangeListener cameraListener;
    public final PreferenceStore.PreferenceChangeListener warningListener;
    public final PreferenceStore systemSettings;

    public SafetySettingsObserver(PreferenceStore preferenceStore) {
        Intrinsics.checkNotNullParameter(preferenceStore, "systemSettings");
        this.systemSettings = preferenceStore;
        Collection<String> collection = SettingsConstants.ACTIVE_CAMERA_ALERT_KEYS;
        Intrinsics.checkNotNullExpressionValue(collection, "SystemSettingsConstants.SAFETY_CAMERAS_SETTINGS");
        // Only changes of the SafetyCameras key reach this migration, which then moves every key
        // in the camera collection between its persisted copy and NEVER.
        this.cameraListener = new CollectionSettingMigration("com.obsatro.navui.setting.SafetyCameras", collection);
        Collection<String> riskZoneAlertKeys = SettingsConstants.RISK_ZONE_ALERT_KEYS;
        Intrinsics.checkNotNullExpressionValue(riskZoneAlertKeys, "SystemSettingsConstants.SAFETY_WARNINGS_SETTINGS");
        this.warningListener = new CollectionSettingMigration("com.obsatro.navui.setting.SafetyWarnings", riskZoneAlertKeys);
    }

    @Override
    public void onCreate() {
        this.systemSettings.addListener(this.cameraListener, "com.obsatro.navui.setting.SafetyCameras");
        this.systemSettings.addListener(this.warningListener, "com.obsatro.navui.setting.SafetyWarnings");
    }

    @Override
    public void onDestroy() {
        this.systemSettings.removeListener(this.cameraListener, "com.obsatro.navui.setting.SafetyCameras");
        this.systemSettings.removeListener(this.warningListener, "com.obsatro.navui.setting.SafetyWarnings");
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
