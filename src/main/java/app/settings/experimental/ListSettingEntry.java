/*
 * Adapts a list setting to integer stored and default values.
 */
package app.settings.experimental;

import com.obsatro.navui.setting.ListSetting;

import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.util.DebugFlags;

public class ListSettingEntry extends SettingEntry<ListSetting, Integer> {

    public ListSettingEntry(ListSetting setting, PreferenceStore store) {
        super(setting, store);
    }

    @Override
    public Integer getDefaultValue() {
        // The default is held as text and parsed here; a non-numeric default throws
        // NumberFormatException.
        return Integer.parseInt(setting.getDefaultValue());
    }

    @Override
    public Integer getValue() {
        try {
            return NavUtils.getIntSetting(store, getKey());
        } catch (PreferenceStore.PreferenceException e) {
            if (DebugFlags.DEBUG_SETTINGS) {
                getKey();
            }
            // A PreferenceException yields -1 instead of propagating, so one unreadable setting
            // does not abort the report.
            return -1;
        }
    }
}
