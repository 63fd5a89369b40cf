/*
 * Preference listener that ignores both the changed key and the store passed in. On every change
 * it tells the settings manager to notify its criteria listeners.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import app.settings.PreferenceStore;

public final class SettingsChangeListener implements PreferenceStore.PreferenceChangeListener {
    public final SettingsManagerImpl settingsManager;

    public SettingsChangeListener(SettingsManagerImpl settingsManager) {
        this.settingsManager = settingsManager;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferences, String key) {
        settingsManager.notifyCriteriaListeners();
    }
}
