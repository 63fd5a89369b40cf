/*
 * Settings-store listener that writes the changed key's boolean into its owning state, defaulting
 * to false when the key has no value.
 */
package app.bridge;

import app.model.StateHolder;
import app.settings.SettingsStore;

import java.util.Objects;

public final class SettingChangeForwarder implements SettingsStore.SettingChangeListener {
    public final SettingState owner;

    @Override
    public final void onValueChanged(SettingsStore store, String key) {
        StateHolder state = this.owner;
        Objects.requireNonNull(state);
        state.setValue(store.getBoolean(key, false));
    }

    public SettingChangeForwarder(SettingState owner) {
        this.owner = owner;
    }
}
