/*
 * Configures VehicleProfileObserver for the low range assist setting by passing six keys in a
 * fixed order: the enabled preference with its .ev and .ice variants, a range assist visibility
 * configuration key, and show-setting pubsub keys for .ev and .ice. How these keys are read and
 * combined is decided by VehicleProfileObserver.
 */
package app.alerts;

import app.poi.category.EngineTypeSource;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;

public class LowRangeAssistSetting extends VehicleProfileObserver {

    public LowRangeAssistSetting(final PreferenceStore appPreferences,
                                 final EngineTypeSource engineTypeSource,
                                 final SettingsStore settingsStore) {
        super(appPreferences,
                engineTypeSource,
                settingsStore,
                new VehicleProfileObserver.VehicleProfileKeys("com.obsatro.navui.setting.NAVUI_LOW_RANGE_ASSIST_ENABLED",
                        "com.obsatro.navui.setting.NAVUI_LOW_RANGE_ASSIST_ENABLED.ev",
                        "com.obsatro.navui.setting.NAVUI_LOW_RANGE_ASSIST_ENABLED.ice",
                        "com.obsatro.navui.setting.feature.configure.range_assist_visibility",
                        "com.obsatro.navui.pubsub.show_range_assist_setting.ev",
                        "com.obsatro.navui.pubsub.show_range_assist_setting.ice"));
    }
}
