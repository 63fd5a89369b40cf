package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Calls the listener whenever the setting it is registered for changes.
 */
public final class SettingChangeCallback implements PreferenceStore.PreferenceChangeListener {
    public final Function0<Unit> listener;

    public SettingChangeCallback(Function0<Unit> listener) {
        this.listener = listener;
    }

    @Override
    public void onSettingChanged(PreferenceStore store, String key) {
        listener.invoke();
    }
}
