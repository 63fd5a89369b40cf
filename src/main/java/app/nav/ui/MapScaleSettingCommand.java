/*
 * An Action that, when executed, removes the stored preference-change listener from the given
 * preference store under the map scale indicator key; the store is held directly rather than
 * reached through a controller.
 */
package app.nav.ui;

import app.settings.PreferenceStore;
import app.settings.PreferenceStore.PreferenceChangeListener;
import app.util.Action;

public final class MapScaleSettingCommand implements Action {
    public final PreferenceStore settings;
    public final PreferenceChangeListener settingKey;

    public MapScaleSettingCommand(PreferenceStore settings, PreferenceChangeListener settingKey) {
        this.settings = settings;
        this.settingKey = settingKey;
    }

    @Override
    public final void execute() {
        this.settings.removeListener(this.settingKey, "com.obsatro.navui.setting.MapScaleIndicator");
    }

}
