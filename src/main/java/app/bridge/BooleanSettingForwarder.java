/*
 * Preference listener that copies one boolean setting into its owning property whenever the store
 * reports a change.
 */
package app.bridge;

import app.model.StateHolder;
import app.settings.PreferenceStore;

import java.util.Objects;

public final class BooleanSettingForwarder implements PreferenceStore.PreferenceChangeListener {
    public final BooleanSettingProperty owner;

    @Override
    public final void onSettingChanged(PreferenceStore store, String key) {
        StateHolder state = this.owner;
        Objects.requireNonNull(state);
        // Reads the key the store passes in, not a stored key, and falls back to false when the
        // store has no value for it.
        state.setValue(store.getBoolean(key, false));
    }

    public BooleanSettingForwarder(BooleanSettingProperty owner) {
        this.owner = owner;
    }
}
