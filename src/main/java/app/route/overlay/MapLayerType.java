/*
 * Lists the kinds of overlay layer, each carrying a string code, a persistent flag and an integer
 * threshold.
 */
package app.route.overlay;

public enum MapLayerType {

    COMMON("COMMON", false, 0),

    LOCATION_PREVIEW_SCREEN("LOCATIONPREVIEWSCREEN", false, 0),

    PUSH_PIN("PUSH_PIN", false, 0),

    TRACK("TRACK", false, 0),

    LONG_DISTANCE_EV_ROUTE("LDEVR", false, 0),

    /**
     * Only the last three constants have a non-zero threshold: 4000 here and 150000 for the two
     * below. Every constant passes false for persistent.
     */
    NON_VIOLATED_VEHICLE_RESTRICTIONS("NONVIOLATEDVEHICLERESTRICTIONS", false, 4000),

    LOW_EMISSION_ZONES("LOWEMISSIONZONES", false, 150000),

    VIOLATED_VEHICLE_RESTRICTIONS("VIOLATEDVEHICLERESTRICTIONS", false, 150000);

    public final String code;

    public final boolean persistent;

    public final int threshold;

    MapLayerType(String code, boolean persistent, int threshold) {
        this.code = code;
        this.persistent = persistent;
        this.threshold = threshold;
    }
}
