/*
 * Disposal action that unregisters one listener from two keys of a settings store.
 */
package app.themesettings;

import app.settings.PreferenceStore;
import app.util.Action;

/**
 * Cleans up the subscription between user settings and theme state.
 */
public final class SettingsSubscription implements Action {

    public final String key;
    public final String unitKey;

    public final PreferenceStore.PreferenceChangeListener listener;
    public final PreferenceStore settings;

    public SettingsSubscription(PreferenceStore settings, PreferenceStore.PreferenceChangeListener listener, String key, String unitKey) {
        this.settings = settings;
        this.listener = listener;
        this.key = key;
        this.unitKey = unitKey;
    }

    @Override
    public final void execute() {

        final PreferenceStore settings = this.settings;
        final PreferenceStore.PreferenceChangeListener listener = this.listener;
        final String key = this.key;
        final String U = this.unitKey;
        // Each removal passes the same listener instance and key as one of
        // DualSettingThemeSource's two addListener calls, so both registrations are undone.
        settings.removeListener(listener, key);
        settings.removeListener(listener, U);
    }
}
