/*
 * Reads the API tracing preferences and, only when the tracing control preference is on, passes
 * five tracing switches to the map layer controller. The constructor applies them once, and
 * applyTracingSettings can be called again later to re-read the preferences.
 */
package app.map.defaultmap;

import app.map.v2.MapLayerController;
import app.mapview.TrafficFlowSource;
import app.settings.PreferenceStore;

public final class ApiTracingConfigurer {

    public final PreferenceStore systemSettings;
    public final TrafficFlowSource mapVisualControl;

    public ApiTracingConfigurer(
            final PreferenceStore systemSettings,
            final TrafficFlowSource mapVisualControl) {
        this.systemSettings = systemSettings;
        this.mapVisualControl = mapVisualControl;
        applyTracingSettings();
    }

    public final void applyTracingSettings() {
        // The control flag defaults to false, so without a stored value the controller is never
        // touched. When the flag is on, each switch falls back to its own default: the first two
        // true, the last three false.
        final boolean tracingControlled = systemSettings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_CONTROL", false);
        if (tracingControlled) {
            ((MapLayerController) mapVisualControl).setApiTracing(
                    systemSettings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_ENABLED", true),
                    systemSettings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_INFREQUENT_ENABLED", true),
                    systemSettings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_FREQUENT_ENABLED", false),
                    systemSettings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_CONSTRUCTORS_ENABLED", false),
                    systemSettings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_DESTRUCTORS_ENABLED", false));
        }
    }

}
