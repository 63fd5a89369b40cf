/*
 * Shows or hides safety location types on the map from stored alert settings. A fixed table maps
 * each per-type alert key to a camera type; applySetting reads one key's alert value and sets that
 * type's visibility on the traffic controller. The listener field routes change events: a group
 * key re-applies every table key, the visibility feature key is absorbed, and any other key goes
 * to applySetting, which skips keys outside the table.
 */
package app.map.defaultmap;

import app.screen.NavUtils;
import app.mapview.TrafficFlowSource;
import app.guidance.instruction.WelneNixMapper;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.DebugFlags;
import app.map.v2.MapLayerController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the visibility of the safety location types on the map in sync with the safety alert
 * settings.
 */
public class SafetyAlertSettingsSync {

    /**
     * Source of the alert values read by applySetting.
     */
    public final PreferenceStore settings;
    /**
     * Must be a MapLayerController, since applySetting casts it to reach its traffic controller.
     */
    public final TrafficFlowSource alertSettings;

    /**
     * Ten alert keys, each mapped to one camera type; its key set also drives the group re-apply
     * in settingListener.
     */
    public static final Map<String, TrafficFlowSource.SpeedCameraType> alertTypesBySetting;

    static {
        final Map<String, TrafficFlowSource.SpeedCameraType> alertTypesBySettingMap = new HashMap<>();
        alertTypesBySettingMap.put("com.obsatro.navui.settings.SpeedCameraAlertsFixed", TrafficFlowSource.SpeedCameraType.FIXED);
        alertTypesBySettingMap.put("com.obsatro.navui.settings.SpeedCameraAlertsMobile", TrafficFlowSource.SpeedCameraType.MOBILE);
        alertTypesBySettingMap.put("com.obsatro.navui.settings.SpeedCameraAlertsLikelyMobile", TrafficFlowSource.SpeedCameraType.LIKELY_MOBILE_ZONES);
        alertTypesBySettingMap.put("com.obsatro.navui.settings.SpeedCameraAlertsAverageSpeedZone", TrafficFlowSource.SpeedCameraType.AVERAGE_SPEED_ZONES);
        alertTypesBySettingMap.put("com.obsatro.navui.settings.SpeedCameraAlertsSpeedEnforcementZone", TrafficFlowSource.SpeedCameraType.SPEED_ENFORCEMENT_ZONES);
        alertTypesBySettingMap.put("com.obsatro.navui.settings.SaferyAlertsTrafficLight", TrafficFlowSource.SpeedCameraType.RED_LIGHT_CAMS);
        alertTypesBySettingMap.put("com.obsatro.navui.settings.SpeedCameraAlertsTrafficRestriction", TrafficFlowSource.SpeedCameraType.TRAFFIC_RESTRICTION);
        alertTypesBySettingMap.put("com.obsatro.navui.settings.SafetyAlertsDangerZones", TrafficFlowSource.SpeedCameraType.DANGER_ZONES);
        alertTypesBySettingMap.put("com.obsatro.navui.settings.SafetyAlertsRiskZones", TrafficFlowSource.SpeedCameraType.MOBILE_RISK_ZONES);
        alertTypesBySettingMap.put("com.obsatro.navui.settings.SafetyAlertsAccidentBlackspots", TrafficFlowSource.SpeedCameraType.BLACKSPOTS);

        // Wrapped unmodifiable, so a put through this field throws UnsupportedOperationException.
        alertTypesBySetting = Collections.unmodifiableMap(alertTypesBySettingMap);
    }

    /**
     * Creates the sync settings holder.
     *
     * @param settings the stored settings from which the alert types are read
     * @param alertSettings the map on which the safety location types are shown or hidden
     */
    public SafetyAlertSettingsSync(final PreferenceStore settings,
                                   final TrafficFlowSource alertSettings) {
        super();
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        this.settings = settings;
        this.alertSettings = alertSettings;
    }

    /**
     * Keys outside the table, such as unrelated settings, pass through without any map change, so
     * any changed key may be handed to this method.
     */
    public final void applySetting(final String key) {
        // NEVER is passed as the default for a key with no stored value.
        final SettingsConstants.SpeedingAlert alertType = NavUtils.getEnumSetting(this.settings, key,
                SettingsConstants.SpeedingAlert.NEVER);
        // A null alert value also leaves visibility unchanged.
        if (alertType != null && alertTypesBySetting.containsKey(key)) {
            final TrafficFlowSource.SpeedCameraType safetyLocationType = alertTypesBySetting.get(key);
            final boolean visible;
            // only the second alert value hides the locations
            switch (alertType.ordinal()) {
                // Branches on declaration position, so reordering the enum constants changes which
                // value hides; a fourth constant would reach the default and throw.
                case 0:
                    visible = true;
                    break;
                case 1:
                    visible = false;
                    break;
                case 2:
                    visible = true;
                    break;
                default:
                    throw new IllegalStateException("Unknown AlertNotificationType: " + alertType);
            }

            // Throws ClassCastException if the map is some other TrafficFlowSource type.
            final MapLayerController mapLayerController = (MapLayerController) alertSettings;
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "setSafetyLocationTypeVisibility(), safetyLocationType: " + safetyLocationType + ", visible? " + visible;
            }
            // In DEBUG_UI builds the client-thread check runs before the map is touched.
            if (DebugFlags.DEBUG_UI) {
                WelneNixMapper.assertClientThread();
            }
            mapLayerController.trafficController.setSafetyTypeEnabled(safetyLocationType, visible);
            if (DebugFlags.DEBUG_UI) {
                String message = "Safety location type: " + safetyLocationType + ", set to visible? " + visible;
            }
        }
    }

    public final PreferenceStore.PreferenceChangeListener settingListener = new PreferenceStore.PreferenceChangeListener() {
        @Override
        public void onSettingChanged(final PreferenceStore store, final String key) {
            // Tracks whether the key was consumed, so group and feature keys are not also passed
            // to applySetting.
            boolean handled = false;
            if ("com.obsatro.navui.setting.SafetyCameras".equals(key)
                    || "com.obsatro.navui.setting.SafetyWarnings".equals(key)) {
                // a group setting affects every safety location type
                for (String type: alertTypesBySetting.keySet()) {
                    // Changing a group key runs this ten times, once per table key, each reading
                    // its own stored value.
                    applySetting(type);
                }
                handled = true;
            }

            if ("com.obsatro.navui.setting.feature.SpeedCamVisibility".equals(key)) {
                // This key is consumed without any visibility change.
                handled = true;
            }

            if (!handled) {
                // A per-type key updates just its own type; any other key ends at applySetting's
                // table check.
                applySetting(key);
            }
        }
    };

}
