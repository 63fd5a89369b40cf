/*
 * Writes each boolean it receives into the owning BooleanFeatureSetting's settings store, under
 * that setting's key.
 */
package app.feature.settings;

import io.reactivex.functions.Consumer;

public final class BooleanSettingConsumer implements Consumer<Boolean> {
    public final BooleanFeatureSetting controller;

    public BooleanSettingConsumer(BooleanFeatureSetting controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Boolean enabled) {
        BooleanFeatureSetting feature = this.controller;
        feature.settingsStore.putBoolean(feature.settingKey, enabled);
    }
}
