/*
 * Central holder of setting keys and of the allowed values for many settings. Fixed lists group
 * the speed camera and safety alert keys, a map ties each of those keys to a companion key ending
 * in .persisted, and a further list holds timeline override keys. Nested enums list setting
 * values, and some carry numeric codes. Two of them have lookups: ConnectivityMode parses a hex
 * mask into a mode set through SettingFlagCollector, and VehicleRouteType finds the entry for a
 * vehicle type through VehicleTypeFilter. Every collection is wrapped unmodifiable, so attempts to
 * change one throw UnsupportedOperationException.
 */
package app.settings;

import d.a.a.q0.functional.Lists;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.VehicleType;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public final class SettingsConstants {
    /**
     * Holds all eleven alert keys in a fixed order. ACTIVE_CAMERA_ALERT_KEYS is the first seven
     * and RISK_ZONE_ALERT_KEYS the last four, so together they cover this list exactly.
     */
    public static final Collection<String> SPEED_CAMERA_SETTINGS = Collections.unmodifiableList(Arrays
            .asList("com.obsatro.navui.settings.SpeedCameraAlertsFixed", "com.obsatro.navui.settings.SpeedCameraAlertsMobile",
                    "com.obsatro.navui.settings.SpeedCameraAlertsLikelyMobile", "com.obsatro.navui.settings.SpeedCameraAlertsAverageSpeedZone",
                    "com.obsatro.navui.settings.SpeedCameraAlertsSpeedEnforcementZone", "com.obsatro.navui.settings.SaferyAlertsTrafficLight",
                    "com.obsatro.navui.settings.SpeedCameraAlertsTrafficRestriction", "com.obsatro.navui.settings.SafetyAlertsDangerZones",
                    "com.obsatro.navui.settings.SafetyAlertsRiskZones", "com.obsatro.navui.settings.SafetyAlertsRailways",
                    "com.obsatro.navui.settings.SafetyAlertsAccidentBlackspots"));

    /**
     * Maps each of the eleven alert keys to the same key with .persisted appended, for example
     * SafetyAlertsRailways to SafetyAlertsRailways.persisted.
     */
    public static final Map<String, String> PERSISTED_KEYS;

    static {
        // Filled as a HashMap, so its iteration order is unspecified, unlike the key lists. The
        // field is assigned only after every entry is in place inside the class initializer.
        final Map<String, String> persistedKeys = new HashMap<>();
        persistedKeys.put("com.obsatro.navui.settings.SpeedCameraAlertsFixed",
                "com.obsatro.navui.settings.SpeedCameraAlertsFixed.persisted");
        persistedKeys.put("com.obsatro.navui.settings.SpeedCameraAlertsMobile",
                "com.obsatro.navui.settings.SpeedCameraAlertsMobile.persisted");
        persistedKeys.put("com.obsatro.navui.settings.SpeedCameraAlertsLikelyMobile",
                "com.obsatro.navui.settings.SpeedCameraAlertsLikelyMobile.persisted");
        persistedKeys.put("com.obsatro.navui.settings.SpeedCameraAlertsAverageSpeedZone",
                "com.obsatro.navui.settings.SpeedCameraAlertsAverageSpeedZone.persisted");
        persistedKeys.put("com.obsatro.navui.settings.SpeedCameraAlertsSpeedEnforcementZone",
                "com.obsatro.navui.settings.SpeedCameraAlertsSpeedEnforcementZone.persisted");
        persistedKeys.put("com.obsatro.navui.settings.SaferyAlertsTrafficLight",
                "com.obsatro.navui.settings.SaferyAlertsTrafficLight.persisted");
        persistedKeys.put("com.obsatro.navui.settings.SpeedCameraAlertsTrafficRestriction",
                "com.obsatro.navui.settings.SpeedCameraAlertsTrafficRestriction.persisted");
        persistedKeys.put("com.obsatro.navui.settings.SafetyAlertsDangerZones", "com.obsatro.navui.settings.SafetyAlertsDangerZones.persisted");
        persistedKeys.put("com.obsatro.navui.settings.SafetyAlertsRiskZones", "com.obsatro.navui.settings.SafetyAlertsRiskZones.persisted");
        persistedKeys.put("com.obsatro.navui.settings.SafetyAlertsRailways", "com.obsatro.navui.settings.SafetyAlertsRailways.persisted");
        persistedKeys.put("com.obsatro.navui.settings.SafetyAlertsAccidentBlackspots",
                "com.obsatro.navui.settings.SafetyAlertsAccidentBlackspots.persisted");
        PERSISTED_KEYS = Collections.unmodifiableMap(persistedKeys);
    }

    /**
     * These literals are written out again rather than taken from SPEED_CAMERA_SETTINGS. A key
     * changed in one collection must therefore change in all four, or membership checks across
     * them disagree.
     */
    public static final Collection<String> ACTIVE_CAMERA_ALERT_KEYS = Collections.unmodifiableList(Arrays
            .asList("com.obsatro.navui.settings.SpeedCameraAlertsFixed", "com.obsatro.navui.settings.SpeedCameraAlertsMobile",
                    "com.obsatro.navui.settings.SpeedCameraAlertsLikelyMobile", "com.obsatro.navui.settings.SpeedCameraAlertsAverageSpeedZone",
                    "com.obsatro.navui.settings.SpeedCameraAlertsSpeedEnforcementZone", "com.obsatro.navui.settings.SaferyAlertsTrafficLight",
                    "com.obsatro.navui.settings.SpeedCameraAlertsTrafficRestriction"));

    public static final Collection<String> RISK_ZONE_ALERT_KEYS = Collections.unmodifiableList(Arrays
            .asList("com.obsatro.navui.settings.SafetyAlertsDangerZones", "com.obsatro.navui.settings.SafetyAlertsRiskZones",
                    "com.obsatro.navui.settings.SafetyAlertsRailways", "com.obsatro.navui.settings.SafetyAlertsAccidentBlackspots"));

    public static final VoiceOutput DEFAULT_VOICE_OUTPUT = VoiceOutput.SOUND;

    /**
     * Six override keys wrapped with unmodifiableCollection, not unmodifiableList, so equals on
     * this field compares by identity.
     */
    public static final Collection<String> TIMELINE_OVERRIDE_KEYS = Collections.unmodifiableCollection(Arrays
                .asList("com.obsatro.navui.setting.timeline.show.parking.override",
                        "com.obsatro.navui.setting.timeline.show.petrol.override",
                        "com.obsatro.navui.setting.timeline.show.ev_charging_station.override",
                        "com.obsatro.navui.setting.timeline.show.truck_stop.override",
                        "com.obsatro.navui.setting.timeline.show.truck_parking.override",
                        "com.obsatro.navui.setting.timeline.show.rest_areas.override"));

    public static enum AutoEngageState {

        ENGAGED,
        DISENGAGED,
        SUGGEST_TO_ENGAGE
    }

    public static enum RouteMenuAction {
        MENU_AND_CLEAR_ROUTE,
        CLEAR_ROUTE_AND_ROUTE_OPTIONS,
        ROUTE_OPTIONS_AND_CLEAR_ROUTE
    }

    public static enum DirectionDisplay {
        NONE,
        COMPASS_DIRECTION,
        RELATIVE_DIRECTION
    }

    public static enum SearchButtonStyle {
        NO_SEARCH_BUTTON_BAR,
        SEARCH_BUTTON,
        SEARCH_BAR
    }

    public static enum PassengerDisplayAction {
        DISABLED,
        START_PASSENGER_DISPLAY,
        START_MINI_APP,
        CUSTOM_CODE,
        START_ARRIVAL_INFO_PANEL,
        START_CURRENT_LOCATION_PANEL
    }

    public static enum RetryPolicy {

        NEVER,

        BEST_EFFORT,

        ALWAYS
    }

    /**
     * Each ordinal equals the count the constant names, from NONE at 0 to FIVE at 5.
     */
    public static enum StopCount {

        NONE,

        ONE,

        TWO,

        THREE,

        FOUR,

        FIVE;
    }

    /**
     * Bit-flag codes: NONE has no bits set, WIFI the lowest bit, and ALL the low eight bits.
     */
    public static enum ConnectivityMode {

        NONE(0x00),

        WIFI(0x01),

        ALL(0xFF);

        public final int value;

        private ConnectivityMode(int value) {
            this.value = value;
        }

        /**
         * Parses a hexadecimal bit mask into the set of matching modes; null means all.
         */
        public static EnumSet<ConnectivityMode> parseConnectivity(String hex) {
            if (hex == null) {
                return EnumSet.of(ALL);
            }
            // Parsed in base 16, so FF and ff both give 255, and text that is not hexadecimal
            // throws NumberFormatException.
            final int value = Integer.parseInt(hex, 16);
            // Only exact values take these shortcuts. 0 gives just NONE and exactly 255 gives just
            // ALL, while 0x1FF (511) falls through to the fold and yields {WIFI}.
            if (value == ConnectivityMode.NONE.value) {
                return EnumSet.of(NONE);
            } else if (value == ConnectivityMode.ALL.value) {
                return EnumSet.of(ALL);
            }
            // Folds over all constants in declaration order, starting from an empty set. Mask 0x01
            // gives {WIFI}, and mask 0x02 matches no bit and gives an empty set, which differs
            // from {NONE}.
            return (EnumSet<ConnectivityMode>) kotlin.collections.CollectionsKt.fold(Arrays.asList(values()), EnumSet.noneOf(ConnectivityMode.class), new SettingFlagCollector(value));
        }
    }

    /**
     * The codes are bit flags: HYBRID's 0x03 is ONBOARD_ONLY's 0x01 ORed with ONLINE_ONLY's 0x02.
     */
    public static enum RoutingMode {

        ONBOARD_ONLY(0x01),

        ONLINE_ONLY(0x02),

        HYBRID(0x03);

        public final int value;

        private RoutingMode(int value) {
            this.value = value;
        }

    }

    /**
     * Carries no codes, so only names and ordinals identify its four constants. It adds
     * INITIAL_HYBRID, which RoutingMode lacks.
     */
    public static enum RoutingPreference {

        ONBOARD_ONLY,

        INITIAL_HYBRID,

        ONLINE_ONLY,

        HYBRID
    }

    public static enum VoiceOutput {

        READ_ALOUD,

        SOUND,

        NONE
    }

    /**
     * The codes are not ordinals. QUARTERLY is ordinal 2 but value 0x03, and ANNUAL is ordinal 4
     * but value 0x0C (12), so ordinal() and value are not interchangeable.
     */
    public static enum MapUpdateFrequency {
        ALWAYS(0x00),
        MONTHLY(0x01),
        QUARTERLY(0x03),
        BIANNUAL(0x06),
        ANNUAL(0x0C);

        public final int value;

        private MapUpdateFrequency(final int value) {
            this.value = value;
        }
    }

    public static enum DataPlan {

        WIFI_AND_CAR_DATA_PLAN,

        WIFI_ONLY_PLAN
    }

    /**
     * Sequential codes from 0 to 2, not bit flags, so unlike RoutingMode its HYBRID is not the OR
     * of the other two.
     */
    public static enum RoutingBackend {

        ONBOARD(0x00),

        ONLINE(0x01),

        HYBRID(0x02);

        public final int value;

        private RoutingBackend(int value) {
            this.value = value;
        }

    }

    /**
     * Each value is the percentage in the constant's name, from 50 to 90 in steps of 10.
     */
    public static enum BatteryThreshold {

        FIFTY_PERCENT(50),

        SIXTY_PERCENT(60),

        SEVENTY_PERCENT(70),

        EIGHTY_PERCENT(80),

        NINETY_PERCENT(90);

        public final int value;

        private BatteryThreshold(int value) {
            this.value = value;
        }

    }

    /**
     * Each value is the percentage in the name. The steps are uneven (10, 25, 50, 75, 95), so a
     * neighbour cannot be derived by adding a fixed step.
     */
    public static enum ChargeThreshold {

        TEN_PERCENT(10),

        TWENTY_FIVE_PERCENT(25),

        FIFTY_PERCENT(50),

        SEVENTY_FIVE_PERCENT(75),

        NINETY_FIVE_PERCENT(95);

        public final int value;

        private ChargeThreshold(int value) {
            this.value = value;
        }
    }

    /**
     * AUTOMATIC stands beside the three fixed units, as it does in TemperatureUnit below.
     */
    public static enum DistanceUnit {

        KILOMETERS,

        MILES_YARD,

        MILES_FEET,

        AUTOMATIC
    }

    public static enum SpeedingAlert {

        ALWAYS,

        NEVER,

        WHEN_SPEEDING
    }

    /**
     * Each constant pairs one key with one vehicle type. All eight types differ, so a lookup by
     * type can match at most one constant.
     */
    public static enum VehicleRouteType {

        CAR_ROUTE_TYPE_KEY("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2.car", VehicleType.CAR),

        TRUCK_ROUTE_TYPE_KEY("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2.truck", VehicleType.TRUCK),

        PEDESTRIAN_ROUTE_TYPE_KEY("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2.pedestrian", VehicleType.PEDESTRIAN),

        MOTORCYCLE_ROUTE_TYPE_KEY("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2.motorcycle", VehicleType.MOTORCYCLE),

        BICYCLE_ROUTE_TYPE_KEY("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2.bicycle", VehicleType.BICYCLE),

        BUS_ROUTE_TYPE_KEY("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2.bus", VehicleType.BUS),

        VAN_ROUTE_TYPE_KEY("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2.van", VehicleType.VAN),

        TAXI_ROUTE_TYPE_KEY("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2.taxi", VehicleType.TAXI);

        /**
         * The keys share one prefix and differ only in the trailing vehicle name, for example
         * ending in .pedestrian.
         */
        public final String key;
        public final VehicleType vehicleType;

        VehicleRouteType(final String key, final VehicleType vt) {
            this.key = key;
            vehicleType = vt;
        }

        public static VehicleRouteType forVehicleType(final VehicleType type) {
            // Scans the constants in declaration order with a VehicleTypeFilter for the given
            // type.
            final VehicleRouteType vehicleType = (VehicleRouteType) Lists.findFirst(Arrays.asList(values()), new VehicleTypeFilter(type)).orNull();
            // When the lookup yields null, the method throws IllegalArgumentException, so it never
            // returns null.
            if (vehicleType == null) {
                throw new IllegalArgumentException("Vehicle type not recognised");
            }
            return vehicleType;
        }
    }

    public static enum PromptPolicy {

        ASK,

        ALWAYS,

        IGNORE
    }

    public static enum RouteTarget {
        DESTINATION,
        NEXT_STOP
    }

    public static enum ProgressMode {
        DISTANCE,
        TIME,
        DISTANCE_AND_TIME
    }

    public static enum VisibilityPolicy {
        ALWAYS_SHOW,
        ALWAYS_HIDE,
        MANUAL_HIDE
    }

    public static enum ParkingMode {

        OFF,

        MANUAL,

        AUTOMATIC
    }

    public static enum TemperatureUnit {

        CELSIUS,

        FAHRENHEIT,

        AUTOMATIC
    }

    public static enum ChargingAdapter {

        ONLY_ADAPTERS,

        CONNECTOR_AND_ADAPTERS
    }

    public static enum DayNightMode {

        AUTO_SWITCH,

        ALWAYS_DAY,

        ALWAYS_NIGHT
    }

    public static enum RouteHighlight {
        TO_NEXT_TURN,
        BASED_ON_ROAD_TYPE,
        NONE
    }

    public static enum MapViewMode {
        GUIDANCE_3D,
        GUIDANCE_2D_DIRECTION_UP,
        GUIDANCE_2D_NORTH_UP,
        ROUTE_OVERVIEW
    }
}
