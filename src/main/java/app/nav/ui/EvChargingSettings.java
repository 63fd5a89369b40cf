/*
 * Shared constants for EV charging: a fixed set of three parking place categories, and two
 * SettingThreshold values for regular and fast charging, each pairing a setting key string with an
 * integer resource.
 */
package app.nav.ui;

import com.obsatro.gplay.navapp.nds.R;

import app.core.Place2.PlaceCategory;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class EvChargingSettings {

    /**
     * Built with Kotlin's setOf, so membership follows Set semantics and the order of the three
     * categories carries no meaning.
     */
    public static final Set<PlaceCategory> PARKING_TYPES = kotlin.collections.SetsKt.setOf(new PlaceCategory[]{PlaceCategory.OPEN_PARKING,
                                                                                   PlaceCategory.PARKING_GARAGE,
                                                                                   PlaceCategory.GENERAL_PARKING});

    public static final SettingThreshold REGULAR_CHARGING_THRESHOLD = new SettingThreshold("com.obsatro.navui.setting.ev_regular_charging_threshold",
                                                                                           R.integer.ev_charging_power_category_threshold_regular);

    public static final SettingThreshold FAST_CHARGING_THRESHOLD    = new SettingThreshold("com.obsatro.navui.setting.ev_fast_charging_threshold",
                                                                                           R.integer.ev_charging_power_category_threshold_fast);

}
