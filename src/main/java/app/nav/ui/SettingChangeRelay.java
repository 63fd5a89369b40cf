/*
 * Forwards each preference change to the InstructionListPresenter and then rebuilds its list, so
 * the rebuild runs after the setting has been applied.
 */
package app.nav.ui;

import app.settings.PreferenceStore;

public final class SettingChangeRelay implements PreferenceStore.PreferenceChangeListener {
    public final InstructionListPresenter settingsListener;

    public SettingChangeRelay(InstructionListPresenter settingsListener) {
        this.settingsListener = settingsListener;
    }

    @Override
    public final void onSettingChanged(PreferenceStore store, String key) {
        settingsListener.onSettingChanged(store, key);
        settingsListener.rebuildList();
    }
}
