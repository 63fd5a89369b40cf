/*
 * Applies a pair of EV charging power thresholds to the map and stores them. When invoked with a
 * RouteDisplay it passes the low and high values to the POI extension of the route layer's traffic
 * flow controller, if there is one. It then writes low under the regular-charging key and high
 * under the fast-charging key in the holder's PreferenceStore.
 */
package app.nav.ui;

import app.context.RouteDisplay;
import app.map.v2.MapLayerController;
import app.mapview.MapViewComponent.MapViewHolder;
import app.mapview.TrafficFlowSource;
import app.settings.PreferenceStore;

public final class ChargingThresholdsUpdater extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<RouteDisplay, kotlin.Unit> {
    public final PoiCategoryVisibility holder;
    public final long powerThresholdLow;
    public final long powerThresholdHigh;

    public ChargingThresholdsUpdater(PoiCategoryVisibility poiCategoryVisibility, long lowThreshold, long highThreshold) {
        super(1);
        this.holder = poiCategoryVisibility;
        this.powerThresholdLow = lowThreshold;
        this.powerThresholdHigh = highThreshold;
    }

    @Override
    public kotlin.Unit invoke(RouteDisplay routeDisplay) {
        MapViewHolder mapRenderer = routeDisplay.getRouteLayer();
        TrafficFlowSource controller = mapRenderer.getTrafficFlow();
        // Without a traffic flow controller the map is left as it is, but the settings below are
        // still written.
        if (controller != null) {
            long low = this.powerThresholdLow;
            long high = this.powerThresholdHigh;
            ((MapLayerController) controller).poiController.extension.setEvStationChargingPowerThresholds(low, high);
        }
        SettingThreshold regularThreshold = EvChargingSettings.REGULAR_CHARGING_THRESHOLD;
        PreferenceStore settings = this.holder.settings;
        // The narrowing cast keeps only the low 32 bits of the long, so a value beyond the int
        // range is not stored as given.
        int lowValue = (int) this.powerThresholdLow;
        settings.putInt(regularThreshold.settingKey, lowValue);
        SettingThreshold fastThreshold = EvChargingSettings.FAST_CHARGING_THRESHOLD;
        PreferenceStore fastSettings = this.holder.settings;
        int highValue = (int) this.powerThresholdHigh;
        fastSettings.putInt(fastThreshold.settingKey, highValue);
        return kotlin.Unit.INSTANCE;
    }
}
