/*
 * Adapts a preference-change callback into a store-listener callback that reports the stored
 * preferences together with a fixed setting key.
 */
package app.navigation.guidance;

import app.model.PropertyStore;
import app.settings.PreferenceStore;

/**
 * Forwards a change of a setting to a {@link PropertyStore.StoreListener} together with the setting key.
 */
public final class SettingChangeBinding implements PreferenceStore.PreferenceChangeListener {
    public final PreferencesStorage preferences;
    public final PropertyStore.StoreListener listener;
    public final String settingKey;

    public SettingChangeBinding(PreferencesStorage preferences, PropertyStore.StoreListener listener, String settingKey) {
        this.preferences = preferences;
        this.listener = listener;
        this.settingKey = settingKey;
    }

    @Override
    public final void onSettingChanged(PreferenceStore source, String key) {
        // The incoming source and key are ignored, so every change reports the key given at
        // construction, whatever key actually changed.
        listener.onChanged(preferences, settingKey);
    }
}
