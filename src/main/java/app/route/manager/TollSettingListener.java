/*
 * Keeps the settings manager's toll level field in step with the preference, then notifies its
 * criteria listeners, in that order so the listeners see the new value.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.PreferenceStore.PreferenceChangeListener;
import app.settings.SettingsConstants.RetryPolicy;
import app.util.DebugFlags;

/**
 * Stores the changed ETC transponder toll road level setting and reapplies the planning settings.
 */
public final class TollSettingListener implements PreferenceChangeListener {

    public final SettingsManagerImpl manager;

    public TollSettingListener(SettingsManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferences, String key) {
        // The value is read from whichever key changed, so this listener fits only the toll level
        // key; it is stored as a RetryPolicy or null.
        manager.avoidEtcTransponder = NavUtils.getEnumSettingOrNull(preferences, key, RetryPolicy.class);
        if (DebugFlags.DEBUG_SETTINGS) {
            String message = "avoid etc transponder only toll road level: " + manager.avoidEtcTransponder;
        }
        // The listeners are notified even when the stored value is null.
        manager.notifyCriteriaListeners();
    }
}
