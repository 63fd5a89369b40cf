/*
 * Reads a stored table of serialized vehicle profiles once. For each vehicle type it keeps the
 * re-serialized form of the last profile of that type in the table. The loaded flag turns later
 * calls into no-ops.
 */
package app.vehicle.profile;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.settings.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Loads the user defined default vehicle profiles,
 * stored serialized and keyed by vehicle type.
 *
 */
public class VehicleProfileDefaults {

    public final Map<VehicleProfileTask.VehicleProfile.VehicleType, String> userDefaults = new HashMap<VehicleProfileTask.VehicleProfile.VehicleType, String>();

    public boolean loaded;


    /**
     * After a PreferenceException the flag is still set, so later calls do not retry the read.
     */
    public final void loadUserDefaults(final PreferenceStore ioStorageSettings) {
        if (!loaded) {
            /* Load the user preference based vehicle types */
            userDefaults.clear();
            try {
                String dfru = ioStorageSettings.getString( "com.obsatro.navui.setting.vehicle.profile.userDefaultValues" );
                if ( dfru != null && !dfru.isEmpty()) {
                    // String.split drops trailing empty strings, so a trailing code 7 separator
                    // adds no record.
                    final String[] profs = dfru.split( Character.toString((char) 7));
                    for (final String serializeProfile : profs) {
                        VehicleProfile.Builder builder = new VehicleProfile.Builder();
                        builder.parseCsv( serializeProfile );
                        VehicleProfile vehicleProfile = builder.build();

                        // A later profile of the same vehicle type replaces an earlier one.
                        userDefaults.put( vehicleProfile.vehicleType, vehicleProfile.serialize() );
                    }
                }
            } catch (PreferenceStore.PreferenceException e) {
            }
            loaded = true;
        }
    }
}
