/*
 * Reads three live POI service flags from the system settings once, at construction, and fixes a
 * four-entry map from text key to string resource id; getStringResId only looks ids up. The
 * settings are not read again, so a later change to the flags needs a new instance. Parking or
 * fuel selects the all-services texts, EV alone selects the EV texts, and with none enabled the
 * traffic and speed camera texts are used.
 */
package app.services.settings;

import com.obsatro.gplay.navapp.nds.R;

import app.settings.PreferenceStore;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Selects the string resources of the services screens, keyed by the <b>type</b> of text,
 * depending on which live POI services are enabled in the system settings.
 */
public final class ServicesSettingsStrings {

    /**
     * false is passed as the default for each of the three flags.
     */
    public final boolean evStationsEnabled;
    public final boolean parkingEnabled;
    public final boolean fuelEnabled;

    public final Map<ServicesTextKey, Integer> stringIds;

    public ServicesSettingsStrings(PreferenceStore systemSettings) {
        evStationsEnabled = systemSettings.getBoolean(
                "com.obsatro.mobile.setting.MOBILE_REMOTE_FEATURE_LIVE_POI_SERVICE_EV_STATIONS", false);
        parkingEnabled = systemSettings.getBoolean(
                "com.obsatro.mobile.setting.MOBILE_REMOTE_FEATURE_LIVE_POI_SERVICE_PARKING", false);
        fuelEnabled = systemSettings.getBoolean(
                "com.obsatro.mobile.setting.MOBILE_REMOTE_FEATURE_LIVE_POI_SERVICE_FUEL_STATIONS", false);

        // All services
        if (parkingEnabled || fuelEnabled) {
            // Parking and fuel are checked before EV, so EV together with fuel or parking still
            // gets the all-services texts; for example, ev=true, parking=false, fuel=true lands
            // here.
            stringIds = MapsKt.mapOf(
                    new Pair<>(ServicesTextKey.TOMTOM_SERVICES_SCREEN_TOGGLE_TITLE,
                            R.string.mobile_tomtom_services_traffic_speed_camera_and_live_data_title),
                    new Pair<>(ServicesTextKey.TOMTOM_SERVICES_SCREEN_TOGGLE_DESCRIPTION,
                            R.string.mobile_tomtom_services_traffic_speed_camera_and_live_data_all_services_text),

                    new Pair<>(ServicesTextKey.INFO_SHARING_SCREEN_SECTION_1,
                            R.string.mobile_infoshare_learnmoredetails_content_services_using_1_all_services),
                    new Pair<>(ServicesTextKey.INFO_SHARING_SCREEN_SECTION_2,
                            R.string.mobile_infoshare_learnmoredetails_content_services_using_2_all_services));

        } else if (evStationsEnabled) {
            // This branch is reached only when EV is on and both parking and fuel are off.
            stringIds = MapsKt.mapOf(
                    new Pair<>(ServicesTextKey.TOMTOM_SERVICES_SCREEN_TOGGLE_TITLE,
                            R.string.mobile_tomtom_services_traffic_speed_camera_and_live_data_title),
                    new Pair<>(ServicesTextKey.TOMTOM_SERVICES_SCREEN_TOGGLE_DESCRIPTION,
                            R.string.mobile_tomtom_services_traffic_speed_camera_and_live_data_ev_text),

                    new Pair<>(ServicesTextKey.INFO_SHARING_SCREEN_SECTION_1,
                            R.string.mobile_infoshare_learnmoredetails_content_services_using_1_ev),
                    new Pair<>(ServicesTextKey.INFO_SHARING_SCREEN_SECTION_2,
                            R.string.mobile_infoshare_learnmoredetails_content_services_using_2_ev));

        } else {
            // All three flags are off here, so the toggle title and description drop the live data
            // wording used by the other two branches.
            stringIds = MapsKt.mapOf(
                    new Pair<>(ServicesTextKey.TOMTOM_SERVICES_SCREEN_TOGGLE_TITLE,
                            R.string.mobile_tomtom_services_traffic_and_speed_cameras_title),
                    new Pair<>(ServicesTextKey.TOMTOM_SERVICES_SCREEN_TOGGLE_DESCRIPTION,
                            R.string.mobile_tomtom_services_traffic_and_speed_cameras_text),

                    new Pair<>(ServicesTextKey.INFO_SHARING_SCREEN_SECTION_1,
                            R.string.mobile_infoshare_learnmoredetails_content_services_using_1),
                    new Pair<>(ServicesTextKey.INFO_SHARING_SCREEN_SECTION_2,
                            R.string.mobile_infoshare_learnmoredetails_content_services_using_2));
        }
    }

    /**
     * Returns the string resource corresponding to a type key.
     *
     * @param type Type of the text that is needed.
     * @return The resid of the string.
     * @throws IllegalStateException if no string is mapped for the type.
     */
    public final int getStringResId(ServicesTextKey type) {
        // Every branch maps the same four keys, one per ServicesTextKey value, so for any of the
        // enum values the lookup finds an id and the exception below is not reached.
        Integer id = stringIds.get(type);
        if (id == null) {
            throw new IllegalStateException("No string for " + type);
        } else {
            return id;
        }
    }

    public enum ServicesTextKey {
        TOMTOM_SERVICES_SCREEN_TOGGLE_TITLE,
        TOMTOM_SERVICES_SCREEN_TOGGLE_DESCRIPTION,
        INFO_SHARING_SCREEN_SECTION_1,
        INFO_SHARING_SCREEN_SECTION_2
    }
}
