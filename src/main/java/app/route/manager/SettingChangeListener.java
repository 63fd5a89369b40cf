/*
 * On a preference change, reads the changed setting as a RetryPolicy enum into the settings
 * manager's avoidUnpaved field and then notifies its criteria listeners.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.RetryPolicy;
import app.util.DebugFlags;

public final class SettingChangeListener implements PreferenceStore.PreferenceChangeListener {
    public final SettingsManagerImpl settingsManager;

    public SettingChangeListener(SettingsManagerImpl settingsManagerImpl) {
        this.settingsManager = settingsManagerImpl;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        SettingsManagerImpl settingsManagerImpl = this.settingsManager;
        // Reads the key that changed, not a fixed one, so any preference change overwrites
        // avoidUnpaved.
        settingsManagerImpl.avoidUnpaved = NavUtils.getEnumSettingOrNull(preferenceStore, key, RetryPolicy.class);
        if (DebugFlags.DEBUG_UI) {
            String message = "avoid unpaved level: " + settingsManagerImpl.avoidUnpaved;
        }
        // Runs after the field is set, so listeners see the new value.
        settingsManagerImpl.notifyCriteriaListeners();
    }
}
