/*
 * Removes the captured preference listener for the captured key from the settings manager's store
 * when executed. Holding all three values lets the removal run later, detached from where the
 * listener was registered.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import app.settings.PreferenceStore;
import app.util.Action;

public final class SettingsApplyTask implements Action {
    public final SettingsManagerImpl manager;
    public final PreferenceStore.PreferenceChangeListener settingListener;
    public final String key;

    public SettingsApplyTask(SettingsManagerImpl manager, PreferenceStore.PreferenceChangeListener settingListener, String key) {
        this.manager = manager;
        this.settingListener = settingListener;
        this.key = key;
    }

    @Override
    public final void execute() {
        SettingsManagerImpl settingsManagerImpl = this.manager;
        PreferenceStore.PreferenceChangeListener settingListener = this.settingListener;
        String key = this.key;
        settingsManagerImpl.settings.removeListener(settingListener, key);
    }
}
