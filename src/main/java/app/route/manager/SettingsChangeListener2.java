/*
 * Preference listener that, on a setting change, reads the HOV avoidance level into the settings
 * manager and then notifies its criteria listeners.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.DebugFlags;


import java.util.Objects;

public final class SettingsChangeListener2 implements PreferenceStore.PreferenceChangeListener {
    public final SettingsManagerImpl settingsManager;

    @Override
    public void onSettingChanged(final PreferenceStore store, final String key) {
        var manager = settingsManager;
        Objects.requireNonNull(manager);
        // The key passed in is used as it is, with no check of which setting changed, and is read
        // as a RetryPolicy enum.
        manager.avoidHov = NavUtils.getEnumSettingOrNull(store, key, SettingsConstants.RetryPolicy.class);
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("avoid HOV level: ").append(manager.avoidHov).toString();
        }
        // Listeners are notified after the field is set, so they read the new level.
        manager.notifyCriteriaListeners();
    }

    public SettingsChangeListener2(SettingsManagerImpl settingsManager) {
        this.settingsManager = settingsManager;
    }
}
