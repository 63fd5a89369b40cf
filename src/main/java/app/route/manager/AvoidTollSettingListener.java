/*
 * Reacts to a preference change by reading the changed key as a RetryPolicy into the settings
 * manager's avoidTolls field, then notifying the criteria listeners.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.RetryPolicy;

/**
 * Preference listener that reloads the avoid-tolls level and then tells the criteria listeners.
 */
public final class AvoidTollSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final SettingsManagerImpl settingsManager;

    public AvoidTollSettingListener(SettingsManagerImpl settingsManager) {
        this.settingsManager = settingsManager;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        // The value is written before the notify call so that listeners read the new level.
        settingsManager.avoidTolls = NavUtils.getEnumSettingOrNull(preferenceStore, key, RetryPolicy.class);
        settingsManager.notifyCriteriaListeners();
    }
}
