/*
 * Reloads the avoid-motorway level into the settings manager whenever its watched preference
 * changes. It then notifies the manager's criteria listeners so they see the new value.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import support.text.StringBuilders;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.RetryPolicy;
import app.util.DebugFlags;

public final class MotorwaySettingListener implements PreferenceStore.PreferenceChangeListener {
    public final SettingsManagerImpl manager;

    public MotorwaySettingListener(SettingsManagerImpl settingsManagerImpl) {
        this.manager = settingsManagerImpl;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        SettingsManagerImpl settingsManagerImpl = this.manager;
        // The value is read as a RetryPolicy enum. Listeners are notified below even when this
        // value is null.
        settingsManagerImpl.avoidMotorways = NavUtils.getEnumSettingOrNull(preferenceStore, key, RetryPolicy.class);
        if (DebugFlags.DEBUG_UI) {
            StringBuilders.newBuilder("avoid motorway level: ").append(settingsManagerImpl.avoidMotorways).toString();
        }
        settingsManagerImpl.notifyCriteriaListeners();
    }
}
