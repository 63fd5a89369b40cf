/*
 * Three EV charging power tiers, declared from slowest to fastest. Each tier ties together an
 * asset icon name, a POI category key, themed marker and connector icons, and a themed
 * power-format string. ChargingThresholds maps a power in kW to one of these tiers.
 */
package app.util;

import com.obsatro.gplay.navapp.nds.R;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.ui.descriptor.string.ThemeStringDescriptor;

public enum EvChargingCategory {
    /**
     * The ordinal rises with charging power, so ordinal comparisons order the tiers by speed.
     */
    SLOW("ic_ev_slow_charging.png", "res::attr/navui_poi_category_evs_slow_charging_station", new ThemeDrawableDescriptor(R.attr.navui_poi_category_evs_slow_charging_station), new ThemeDrawableDescriptor(R.attr.navui_evConnectorSlowPowerIcon), new ThemeStringDescriptor(R.attr.navui_ev_slow_power_format)),
    REGULAR("ic_ev_regular_charging.png", "res::attr/navui_poi_category_evs_regular_charging_station", new ThemeDrawableDescriptor(R.attr.navui_poi_category_evs_regular_charging_station), new ThemeDrawableDescriptor(R.attr.navui_evConnectorRegularPowerIcon), new ThemeStringDescriptor(R.attr.navui_ev_regular_power_format)),
    FAST("ic_ev_fast_charging.png", "res::attr/navui_poi_category_evs_fast_charging_station", new ThemeDrawableDescriptor(R.attr.navui_poi_category_evs_fast_charging_station), new ThemeDrawableDescriptor(R.attr.navui_evConnectorFastPowerIcon), new ThemeStringDescriptor(R.attr.navui_ev_fast_power_format));

    public final String iconName;
    /**
     * The key uses the "res::attr/" form that ResourceUtils.toAttributeUri builds, followed by the
     * same attribute name that markerIcon uses.
     */
    public final String poiCategoryKey;
    public final DrawableDescriptor markerIcon;
    public final DrawableDescriptor connectorIcon;
    public final StringDescriptor powerFormat;

    EvChargingCategory(String iconName, String poiCategoryKey, DrawableDescriptor markerIcon, DrawableDescriptor connectorIcon, StringDescriptor powerFormat) {
        this.iconName = iconName;
        this.poiCategoryKey = poiCategoryKey;
        this.markerIcon = markerIcon;
        this.connectorIcon = connectorIcon;
        this.powerFormat = powerFormat;
    }
}
