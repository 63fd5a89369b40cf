/*
 * Bridges Android SharedPreferences change callbacks into a PreferenceStore. It calls the store's
 * onSettingChanged with the store itself as the source and the changed key, and ignores the
 * SharedPreferences argument.
 */
package app.screen;

import android.content.SharedPreferences;

public final class PreferenceChangeForwarder implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PreferenceStore manager;

    public PreferenceChangeForwarder(PreferenceStore preferenceStore) {
        this.manager = preferenceStore;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        PreferenceStore prefMgr = this.manager;
        prefMgr.onSettingChanged(prefMgr, key);
    }
}
