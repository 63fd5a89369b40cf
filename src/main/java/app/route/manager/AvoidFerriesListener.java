/*
 * Keeps the settings manager's avoidFerries field in step with a stored preference. On each change
 * it reads the value for the reported key as a RetryPolicy enum, which may be null. It stores that
 * value on the manager and then fires the manager's criteria notification.
 */
package app.route.manager;

import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.RetryPolicy;
import app.util.DebugFlags;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

public final class AvoidFerriesListener implements PreferenceStore.PreferenceChangeListener {
    public final SettingsManagerImpl settingsManager;

    public AvoidFerriesListener(final SettingsManagerImpl settingsManager) {
        this.settingsManager = settingsManager;
    }

    @Override
    public final void onSettingChanged(final PreferenceStore prefs, final String key) {
        final SettingsManagerImpl settingsManager = this.settingsManager;
        // The field is assigned before notifying, so listeners called from notifyCriteriaListeners
        // already see the new level.
        settingsManager.avoidFerries = NavUtils.getEnumSettingOrNull(prefs, key, RetryPolicy.class);
        if (DebugFlags.DEBUG_UI) {
            // Debug message; not otherwise used.
            final String message = "avoid ferry level: " + settingsManager.avoidFerries;
        }
        // Fires even when the stored value is unchanged, because the old and new values are never
        // compared.
        settingsManager.notifyCriteriaListeners();
    }
}
