/*
 * A preference listener that calls the settings manager's applyThreeSixtyRangeMode on every
 * change, whichever store or key changed.
 */
package app.route.manager;

import app.settings.PreferenceStore;
import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

public final class SettingsChangeListener3 implements PreferenceStore.PreferenceChangeListener {
    public final SettingsManagerImpl settingsManager;

    public SettingsChangeListener3(final SettingsManagerImpl settingsManager) {
        this.settingsManager = settingsManager;
    }

    @Override
    public final void onSettingChanged(final PreferenceStore store, final String key) {
        this.settingsManager.applyThreeSixtyRangeMode();
    }
}
