/*
 * Holds static shortcuts to the regular and fast charging-power threshold attributes of the
 * thresholds view, so callers can name them without the nested enum path.
 */
package app.screens;

import com.obsatro.navui.viewkit.NavChargingPowerThresholdsView;

public final class ChargingThresholds {
    public static final NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute regularChargingThreshold = NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute.REGULAR_CHARGING_THRESHOLD;
    public static final NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute fastChargingThreshold = NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute.FAST_CHARGING_THRESHOLD;

}
