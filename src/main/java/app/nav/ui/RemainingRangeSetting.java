/*
 * Registers for the remaining-range key, applies its stored value at once and reapplies it on each
 * change. The last value read is also kept in rangeEnabled.
 */
package app.nav.ui;

import app.mapview.TrafficFlowSource;
import app.map.marker.VisibilityMap;
import app.map.v2.MapLayerController;
import app.settings.PreferenceStore;

/**
 * Keeps the reachable range map layer in line with the remaining range setting.
 */
public class RemainingRangeSetting implements PreferenceStore.PreferenceChangeListener {
    public final TrafficFlowSource view;

    public final PreferenceStore settingsStore;

    public boolean rangeEnabled;

    public RemainingRangeSetting(TrafficFlowSource view, PreferenceStore settingsStore) {
        this.view = view;
        this.settingsStore = settingsStore;
        settingsStore.addListener(this, "com.obsatro.navui.setting.remaining_range");
        // Applying the value right after registering makes the layer match the stored setting
        // without waiting for a change.
        onSettingChanged(settingsStore, "com.obsatro.navui.setting.remaining_range");
    }

    public final void setReachableRange(boolean layerEnable) {
        final MapLayerController map = (MapLayerController) view;
        final TrafficFlowSource.LayerSettings layerSetting = map.getVisualState();
        final VisibilityMap visibility = (VisibilityMap) layerSetting;
        // The layer state is pushed back only when the flag actually changes, so repeating the
        // same value costs no map update. The view must be a MapLayerController whose state is a
        // VisibilityMap.
        if (layerEnable != visibility.enabledByType.get(TrafficFlowSource.LayerSettings.MapLayer.REACHABLE_RANGE)) {
            visibility.enabledByType.put(TrafficFlowSource.LayerSettings.MapLayer.REACHABLE_RANGE, layerEnable);
            map.setVisualState2(layerSetting);
        }
    }

    @Override
    public void onSettingChanged(PreferenceStore preferenceStore, String key) {
        if ("com.obsatro.navui.setting.remaining_range".equals(key)) {
            // An unset key reads as false, which turns the layer off.
            if (rangeEnabled = settingsStore.getBoolean("com.obsatro.navui.setting.remaining_range", false)) {
                setReachableRange(true);
            } else {
                setReachableRange(false);
            }
        }
    }
}
