/*
 * Reads the changed preference as a RetryPolicy enum and stores it in the settings manager's
 * avoidTunnels field. It then tells the manager's criteria listeners about the change.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.RetryPolicy;
import app.util.DebugFlags;

public final class AvoidTunnelSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final SettingsManagerImpl settingsManager;

    public AvoidTunnelSettingListener(SettingsManagerImpl settingsManager) {
        this.settingsManager = settingsManager;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferences, String key) {
        settingsManager.avoidTunnels = NavUtils.getEnumSettingOrNull(preferences, key, RetryPolicy.class);
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("avoid tunnel level: ").append(settingsManager.avoidTunnels).toString();
        }
        // The field is written before this call, so every criteria listener that reads
        // avoidTunnels during the notify sees the new value.
        settingsManager.notifyCriteriaListeners();
    }
}
