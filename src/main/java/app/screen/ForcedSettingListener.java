/*
 * Vetoes switching a boolean setting off while SystemManager reports it as forced on: the listener
 * reads the changed value, and when it is false under the force it warns the user with a long
 * toast and writes true back.
 */
package app.screen;

import android.widget.Toast;

import app.settings.PreferenceStore;

public final class ForcedSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final SystemManager app;

    public ForcedSettingListener(SystemManager app) {
        this.app = app;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        SystemManager systemManager = this.app;
        // A missing key reads as true, so only an explicit false can trigger the veto.
        boolean enabled = preferenceStore.getBoolean(key, true);
        if (!enabled && systemManager.isExternalWelneNixForced()) {
            Toast.makeText(systemManager.context, "Can't disable because setting is forced on. Delete the 'forceUseExternalWelneNix' file to allow this setting to be disabled.", Toast.LENGTH_LONG).show();
            // Switch the setting back on without notifying our own listener
            preferenceStore.removeListener(systemManager.settingsListener, key);
            preferenceStore.putBoolean(key, true);
            // Reattached under the same key so later changes to this setting are checked again.
            preferenceStore.addListener(systemManager.settingsListener, key);
        }
    }
}
