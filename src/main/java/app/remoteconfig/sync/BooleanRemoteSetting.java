package app.remoteconfig.sync;

import app.context.AppContext;
import app.featureflags.FeatureConfig;
import app.settings.PreferenceStore;

import o0.v.c.Intrinsics;

/**
 * A setting whose remote value is a Boolean read under remoteConfigKey and stored as a boolean
 * under settingFeatureKey.
 */
public class BooleanRemoteSetting extends RemoteConfigSetting<Boolean> {
    public final String remoteConfigKey;

    public BooleanRemoteSetting(AppContext appContext, String settingFeatureKey, FeatureConfig remoteConfigPort, String remoteConfigKey) {
        super(appContext, settingFeatureKey, remoteConfigPort);
        Intrinsics.e(appContext, "appContext");
        Intrinsics.e(settingFeatureKey, "settingFeatureKey");
        Intrinsics.e(remoteConfigPort, "remoteConfigPort");
        Intrinsics.e(remoteConfigKey, "remoteConfigKey");
        this.remoteConfigKey = remoteConfigKey;
    }

    @Override
    public Boolean fetchValue() {
        return remoteConfigPort.getBoolean(remoteConfigKey);
    }

    @Override
    public void applyValue(PreferenceStore systemSettings, String settingsFeatureKey, Boolean value) {
        Intrinsics.e(systemSettings, "systemSettings");
        Intrinsics.e(settingsFeatureKey, "settingsFeatureKey");
        // Writes under this instance's settingFeatureKey rather than the parameter. The two are
        // the same when called from SettingValueConsumer.
        systemSettings.putBoolean(settingFeatureKey, value);
    }
}
