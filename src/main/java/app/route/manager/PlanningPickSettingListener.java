/*
 * When a watched preference changes, copies its string value to the route pick preference and then
 * notifies the settings manager's criteria listeners.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import app.settings.PreferenceStore;
import app.settings.PreferenceStore.PreferenceChangeListener;

public final class PlanningPickSettingListener implements PreferenceChangeListener {

    public final SettingsManagerImpl manager;

    public PlanningPickSettingListener(SettingsManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferences, String key) {
        String value = preferences.getStringOrDefault(key, null);
        // When the changed key has no string value, nothing is copied and no listener is notified.
        if (value != null) {
            // Copy the changed value to the route pick setting
            preferences.putString("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2", value);
            manager.notifyCriteriaListeners();
        }
    }
}
