/*
 * Toggles the EV reachability icon layer when settings change. It reacts only to the electric
 * engine-type key and shows the layer when both the remaining-range setting and the electric
 * engine flag are true; each defaults to false.
 */
package app.map.defaultmap;

import app.mapview.TrafficFlowSource;
import app.settings.SettingsStore;

import java.util.Objects;

public final class EvRangeListener implements SettingsStore.SettingChangeListener {
    public final SigDefaultMap controller;

    public EvRangeListener(SigDefaultMap sigDefaultMap) {
        this.controller = sigDefaultMap;
    }

    @Override // app.settings.SettingsStore.SettingChangeListener
    public final void onValueChanged(SettingsStore settingsStore, String key) {
        SigDefaultMap sigDefaultMap = this.controller;
        Objects.requireNonNull(sigDefaultMap);
        // Other keys are ignored, so a change to the remaining-range setting alone does not pass
        // through this listener.
        if (key.equals("com.obsatro.navui.pubsub.enginetype.electric")) {
            boolean remainingRangeEnabled = sigDefaultMap.settings.getBoolean("com.obsatro.navui.setting.remaining_range", false);
            boolean electricEngine = sigDefaultMap.pubSub.getBoolean("com.obsatro.navui.pubsub.enginetype.electric", false);
            sigDefaultMap.updateAllVisualStates2(TrafficFlowSource.LayerSettings.MapLayer.REACHABILITY_ICON_EV, remainingRangeEnabled && electricEngine);
        }
    }
}
