/*
 * Copies the remote integer map_migration_screen_display_times into a local int preference.
 */
package app.remoteconfig.settings;

import app.context.AppContext;
import app.featureflags.FeatureConfig;
import app.remoteconfig.sync.RemoteConfigSetting;
import app.settings.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class MapMigrationDialogSetting extends RemoteConfigSetting<Integer> {
    public MapMigrationDialogSetting(AppContext appContext, FeatureConfig remoteConfigPort) {
        super(appContext, "com.obsatro.mobile.settings.MAP_MIGRATION_DIALOG_AVAILABLE_SKIPS", remoteConfigPort);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
    }

    @Override
    public Integer fetchValue() {
        // A null result ends the sync without calling applyValue.
        return this.remoteConfigPort.getInteger("map_migration_screen_display_times");
    }

    @Override
    public void applyValue(PreferenceStore systemSettings, String settingsFeatureKey, Integer value) {
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        Intrinsics.checkNotNullParameter(settingsFeatureKey, "settingsFeatureKey");
        // Unboxing is safe from null here because syncSource never emits null; the field key
        // matches the parameter, which SettingValueConsumer fills from the same field.
        systemSettings.putInt(this.settingFeatureKey, value.intValue());
    }
}
