/*
 * Adapts a toggle setting to Boolean stored and default values.
 */
package app.settings.experimental;

import com.obsatro.navui.setting.ToggleSetting;

import app.settings.PreferenceStore;

public class ToggleSettingEntry extends SettingEntry<ToggleSetting, Boolean> {

    public ToggleSettingEntry(ToggleSetting setting, PreferenceStore store) {
        super(setting, store);
    }

    @Override
    public Boolean getDefaultValue() {
        return setting.getDefaultValue();
    }

    @Override
    public Boolean getValue() {
        // The fallback passed to the store is false, not the setting's own default.
        return store.getBoolean(getKey(), false);
    }
}
