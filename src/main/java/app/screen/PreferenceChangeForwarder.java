package app.screen;

import android.content.SharedPreferences;

/**
 * Forwards SharedPreferences change callbacks to the owning store, which is passed as the changed
 * store.
 */
public final class PreferenceChangeForwarder implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SharedPreferenceStore manager;

    public PreferenceChangeForwarder(SharedPreferenceStore preferenceStore) {
        this.manager = preferenceStore;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        SharedPreferenceStore prefMgr = this.manager;
        prefMgr.onSettingChanged(prefMgr, str);
    }
}
