/*
 * Handles a remote boolean setting: fetchValue reads remoteConfigKey from FeatureConfig, and
 * applyValue stores the result as a boolean preference under settingFeatureKey. Most of the
 * manager's settings only pass their two keys to this constructor.
 */
package app.remoteconfig.sync;

import app.context.AppContext;
import app.featureflags.FeatureConfig;
import app.settings.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public class BooleanRemoteSetting extends RemoteConfigSetting<Boolean> {
    /**
     * Key looked up in FeatureConfig; separate from the local settingFeatureKey.
     */
    public final String remoteConfigKey;

    public BooleanRemoteSetting(AppContext appContext, String settingFeatureKey, FeatureConfig remoteConfigPort, String remoteConfigKey) {
        super(appContext, settingFeatureKey, remoteConfigPort);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(settingFeatureKey, "settingFeatureKey");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
        Intrinsics.checkNotNullParameter(remoteConfigKey, "remoteConfigKey");
        this.remoteConfigKey = remoteConfigKey;
    }

    @Override
    public Boolean fetchValue() {
        // A null result makes syncSource complete without emitting, leaving the stored preference
        // unchanged.
        return remoteConfigPort.getBoolean(remoteConfigKey);
    }

    @Override
    public void applyValue(PreferenceStore systemSettings, String settingsFeatureKey, Boolean value) {
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        Intrinsics.checkNotNullParameter(settingsFeatureKey, "settingsFeatureKey");
        // Uses the field key; SettingValueConsumer passes that same field as the parameter, so the
        // two always match.
        systemSettings.putBoolean(settingFeatureKey, value);
    }
}
