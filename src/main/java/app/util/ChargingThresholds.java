/*
 * Sorts EV charging power into slow, regular and fast using two thresholds kept in preferences.
 * The constructor seeds both thresholds from integer resources whenever the stored threshold
 * version is older than the resource version, so later lookups read only the preferences.
 */
package app.util;

import android.content.res.Resources;

import com.obsatro.gplay.navapp.nds.R;

import app.core.value.ChargingStopInfo;
import app.settings.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class ChargingThresholds {
    public final PreferenceStore settings;
    public final Resources resources;

    public ChargingThresholds(PreferenceStore settings, Resources resources) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(resources, "resources");
        this.settings = settings;
        this.resources = resources;

        // A missing stored version reads as 0, so the seeding runs whenever the resource version
        // is above 0.
        boolean update = settings.getIntOrDefault("com.obsatro.navui.setting.ev_charging_threshold_version", 0) < this.thresholdVersion();
        if (update) {
            if (DebugFlags.DEBUG_UI) {
                settings.getIntOrDefault("com.obsatro.navui.setting.ev_charging_threshold_version", 0);
                this.thresholdVersion();
            }
            // The new version is stored first; the two thresholds are then overwritten with the
            // resource defaults, replacing any earlier stored values.
            settings.putInt("com.obsatro.navui.setting.ev_charging_threshold_version", this.thresholdVersion());
            settings.putInt("com.obsatro.navui.setting.ev_fast_charging_threshold", resources.getInteger(R.integer.ev_charging_power_category_threshold_fast));
            settings.putInt("com.obsatro.navui.setting.ev_regular_charging_threshold", resources.getInteger(R.integer.ev_charging_power_category_threshold_regular));
        }
    }

    public final EvChargingCategory categoryForPower(double power) {
        // Both bounds are inclusive: with thresholds of 11 and 50, a power of 11 gives SLOW, 11.5
        // and 50 give REGULAR, and 50.1 gives FAST.
        if (power <= settings.getInt("com.obsatro.navui.setting.ev_regular_charging_threshold")) {
            return EvChargingCategory.SLOW;
        }
        return power <= settings.getInt("com.obsatro.navui.setting.ev_fast_charging_threshold")
                ? EvChargingCategory.REGULAR
                : EvChargingCategory.FAST;
    }

    public final EvChargingCategory categoryForStop(ChargingStopInfo chargingStopInfo) {
        Intrinsics.checkNotNullParameter(chargingStopInfo, "chargingStopInfo");
        double maxPower = chargingStopInfo.maxChargingPowerInkW;
        // A negative maximum power yields null (no category); zero passes on and becomes SLOW if
        // the regular threshold is zero or more.
        if (maxPower < 0) {
            return null;
        }
        return this.categoryForPower(maxPower);
    }

    /**
     * The value is read from resources on each call and is not cached.
     */
    public final int thresholdVersion() {
        return this.resources.getInteger(R.integer.navui_ev_charging_power_category_threshold_version);
    }
}
