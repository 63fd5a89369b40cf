package app.vehicle.profile;

import app.collect.Matching;
import app.core.TaskContext;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.util.DebugFlags;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the vehicle profiles and stores them in the settings.
 */
public class VehicleProfileStore implements VehicleProfileObserver {

    /*
     * Holds the vehicle profile's.
     */
    public final Map<VehicleProfile, VehicleProfile> profiles
            = new HashMap<VehicleProfile, VehicleProfile>();

    /*
     * Reference to the settings for storing vehicle profiles
     * into persistent memory
     */
    public final PreferenceStore settings;


    /**
     * Profiles are persisted to the shared "com.obsatro.navui.settings" store.
     */
    public VehicleProfileStore(final TaskContext taskContext) {
        this.settings = taskContext.getServices().getSettings("com.obsatro.navui.settings");
    }

    /**
     * Adds the given vehicle profile to the set of current vehicle profile preferences.
     *
     * @param profile the profile to add.
     * @return the name of added profile.
     */
    public String addVehicleProfile2(final VehicleProfile profile) {
        // When debug is on, the message is built and then discarded.
        if (DebugFlags.DEBUG_VEHICLE_PROFILE) {
            // Debug message; it is not written anywhere
            final String message = "addVehicleProfile(" + profile + ")";
        }

        final String name;
        String _name = profile.profileName;
        VehicleProfile addedProfile;
        // An unnamed profile gets a generated name before it is stored, for example "CAR.0".
        if ( !NavUtils.hasText( _name ) ) {
            addedProfile = makeNameUnique( profile );
        	_name = addedProfile.profileName;
        } else if ("__SystemProfile".equals(_name)) {
            // The lookup uses VehicleProfile.equals, so this finds a stored profile equal to the
            // incoming one. That stored profile is then renamed and re-added, and the incoming one
            // is added unchanged.
            addedProfile = profiles.get(profile);
            if (addedProfile!=null) {
                if ( DebugFlags.DEBUG_UI) {
                    // Debug message; it is not written anywhere
                    final String message = "Renaming existing '__SystemProfile' [" + addedProfile + "]";
                }
                addedProfile = makeNameUnique( addedProfile );
                profiles.remove( addedProfile );
                profiles.put( addedProfile, addedProfile );
            }
            // The returned name is still "__SystemProfile".
            addedProfile = profile;
        } else {
            addedProfile = profile;
        }
        // Every change is saved at once, so the stored string always matches the map.
        profiles.put(addedProfile, addedProfile);
        name = _name;

        saveProfiles();
        return name;
    }

    /**
     * Gives a profile without a name a unique name, made of its vehicle type
     * and a sequence number.
     *
     * param profile
     * @return a modified profile if the original has no name,
     * else the original profile.
     */
    public final VehicleProfile makeNameUnique(VehicleProfile profile) {
        VehicleProfile uniqueProfile = profile;

        String _name = profile.profileName;
        if ( !NavUtils.hasText(_name) ) {
            // Tries "TYPE.0" first, then "TYPE.1", "TYPE.2" and so on until no stored profile uses
            // the name. Each check scans every profile.
            _name = profile.vehicleType.toString() + ".0";
            int sequenceNumber = 1;
            boolean foundUnique = false;
            do {
                if (Matching.any(profiles.values(), new NameMatchPredicate(_name))) {
                    _name = profile.vehicleType.toString()+"."+sequenceNumber;
                    sequenceNumber++;
                } else {
                    foundUnique = true;
                }
                                
            } while (!foundUnique);

            // Builds a new profile instead of modifying the caller's one.
            VehicleProfile.Builder builder = new VehicleProfile.Builder();
            builder.copyFrom( profile );
            builder.profileName = _name;

            uniqueProfile = builder.build();
        }

        return uniqueProfile;
    }

    public final void saveProfiles() {
        StringBuilder b = new StringBuilder();
        // Each profile is followed by char 7, including the last. HashMap iteration order is not
        // stable, so the saved order can change between calls.
        for ( VehicleProfile p : profiles.values() ) {
            String serialized = p.serialize();
            b.append( serialized );
            b.append( (char) 7 );
        }

        settings.putString( "com.obsatro.navui.setting.vehicle.profile.store", b.toString() );
    }
    
    /**
     * Returns a live view of the map's values: later changes show through it, and removing from it
     * changes the store.
     */
    public Collection<VehicleProfile> getProfiles() {
    	return profiles.values();
    }

    /**
     * Removes the given vehicle profile from the set of current vehicle profile preferences.
     *
     * @param profile the profile to remove.
     */
    public void removeVehicleProfile2(final VehicleProfile profile) {
        if (DebugFlags.DEBUG_VEHICLE_PROFILE) {
            // Debug message; it is not written anywhere
            final String message = "removeVehicleProfile(" + profile + ")";
        }
        /*
         * Remove the profile from the internal set.
         */
        profiles.remove( profile );

        /* Rewrite the profiles into the preferences */
        saveProfiles();
    }

    /**
     * Replaces the old provided vehicle profile with a new one.
     *
     * @param oldVehicleProfile the vehicle profile to replace.
     * @param newVehicleProfile the vehicle profile to use as new.
     */
    public void updateVehicleProfile(final VehicleProfile oldVehicleProfile, VehicleProfile newVehicleProfile) {
        if (DebugFlags.DEBUG_VEHICLE_PROFILE) {
            // Debug message; it is not written anywhere
            final String message = "updateVehicleProfiles(OLD=" + oldVehicleProfile + " NEW=" + newVehicleProfile + ")";
        }
        /*
         * Remove the old vehicle profile.
         */
        profiles.remove(oldVehicleProfile);

        /*
         * Give the new vehicle profile a unique name if it has none, then store it.
         */
        if ( !NavUtils.hasText( newVehicleProfile.profileName ) ) {
            newVehicleProfile = makeNameUnique( newVehicleProfile );
        }
        // If the new profile equals an existing key, it replaces that entry.
        profiles.put( newVehicleProfile, newVehicleProfile );

        /* Rewrite the profiles into the preferences */
        saveProfiles();
    }
}
