package app.remoteconfig.sync;

import m0.a.g0.f;

/**
 * The success half of a sync: hands the emitted value to the setting's applyValue, using the
 * setting's own store and key.
 */
public final class SettingValueConsumer<T> implements f<T> {
    public final RemoteConfigSetting setting;

    public SettingValueConsumer(RemoteConfigSetting remoteConfigSetting) {
        this.setting = remoteConfigSetting;
    }

    @Override
    public final void e(T value) {
        this.setting.applyValue(this.setting.systemSettings, this.setting.settingFeatureKey, value);
    }
}
