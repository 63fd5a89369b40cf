/*
 * Success side of a setting's sync subscription: each emitted value is written into that setting's
 * preferences.
 */
package app.remoteconfig.sync;

import io.reactivex.functions.Consumer;

public final class SettingValueConsumer<T> implements Consumer<T> {
    public final RemoteConfigSetting setting;

    public SettingValueConsumer(RemoteConfigSetting remoteConfigSetting) {
        this.setting = remoteConfigSetting;
    }

    @Override
    public final void accept(T value) {
        // Always passes the setting's own store and key, so applyValue implementations may use
        // either the parameters or the fields.
        this.setting.applyValue(this.setting.systemSettings, this.setting.settingFeatureKey, value);
    }
}
