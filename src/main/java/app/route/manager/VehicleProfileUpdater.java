/*
 * Applies a requested profile change against the manager's stored copy of currentProfile in one of
 * three ways. If no stored copy exists, the queue is drained and the listener gets status 2. If
 * the stored copy equals the new profile, the two are merged, the merge is made active when the
 * copy was active, and it is reported with status 0. Otherwise the new profile is cleaned of
 * attributes that do not fit a changed vehicle type, takes the stored name when it has none, and
 * is queued as a VehicleUpdateHelper that receives the callback instead of the callback being
 * called here.
 */
package app.route.manager;

import app.vehicle.profile.VehicleProfile;
import app.screen.NavUtils;
import app.util.DebugFlags;
import app.support.Log2;
import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

/** Updates a managed vehicle profile. */
public final class VehicleProfileUpdater implements Runnable {
    public final VehicleProfileManagerImpl manager;
    public final VehicleProfile currentProfile;
    public final VehicleProfileTask.VehicleCapacityListener callback;
    public final VehicleProfile newProfile;
    public final boolean replaceExisting;

    public VehicleProfileUpdater(VehicleProfileManagerImpl manager, VehicleProfile currentProfile, VehicleProfileTask.VehicleCapacityListener callback, VehicleProfile newProfile, boolean replaceExisting) {
        this.manager = manager;
        this.currentProfile = currentProfile;
        this.callback = callback;
        this.newProfile = newProfile;
        this.replaceExisting = replaceExisting;
    }

    @Override public void run() {
        VehicleProfile currentProfile = this.currentProfile;
        VehicleProfileTask.VehicleCapacityListener callback = this.callback;
        VehicleProfile newProfile = this.newProfile;
        boolean replaceExisting = this.replaceExisting;

        // get the currentDetails profile instance
        final VehicleProfile currentDetails = this.manager.findManagedProfile(currentProfile);

        if (currentDetails == null) {
            // the profile is not managed: release the manager's queue, then report the failure
            this.manager.drainQueue();
            // drainQueue runs before the listener is told, in the same order as the merge path.
            callback.onCapacity(currentProfile, 2);
        } else if (currentDetails.equals(newProfile)) {
            // The result of mergeProfile, not newProfile, is what is activated and reported.
            final VehicleProfile profile = this.manager.mergeProfile(currentDetails, newProfile);

            // update the active profile if necessary
            boolean active = currentDetails.active;
            // Whether the profile is active is read from the stored copy, so an active stored
            // profile stays active after the merge.
            if (active) {
                this.manager.setActiveProfile(profile);
            }

            this.manager.drainQueue();
            callback.onCapacity(profile, 0);
        } else {
            // sourceBuilder produces the final profile, while cleanedBuilder below is used only
            // when the vehicle type changes.
            VehicleProfile.Builder sourceBuilder = new VehicleProfile.Builder();

            VehicleProfile newProfileInstance = null;
            // Cleaning runs only on a vehicle type change, and with the same type newProfile is
            // copied as given.
            if (currentDetails.vehicleType != newProfile.vehicleType) {
                // clean the input profile of mis-matched config
                final VehicleProfile.Builder cleanedBuilder = new VehicleProfile.Builder();
                cleanedBuilder.copyFrom(newProfile);
                // Any type other than TRUCK that has load types loses them, and its ADR code is
                // set to NONE. Example: a PEDESTRIAN profile with load types loses them here and
                // then also goes through the next block.
                if (!VehicleProfileTask.VehicleProfile.VehicleType.TRUCK.equals(newProfile.vehicleType) && !newProfile.loadTypes.isEmpty()) {
                    if (DebugFlags.DEBUG) {
                        Log2.logBetween("removeInvalidAttributes removing hazmat and ADR code from[", newProfile, "]");
                    }
                    cleanedBuilder.loadTypes.clear();
                    cleanedBuilder.adrCode = VehicleProfileTask.VehicleProfile.TunnelCategory.NONE;
                }
                // Pedestrian and bicycle profiles always lose engine types and any other physical
                // or performance attribute that is set. Each field is checked first, so only
                // nonzero or non-empty values are logged and reset.
                if (VehicleProfileTask.VehicleProfile.VehicleType.PEDESTRIAN.equals(newProfile.vehicleType) || VehicleProfileTask.VehicleProfile.VehicleType.BICYCLE.equals(newProfile.vehicleType)) {
                    if (DebugFlags.DEBUG) {
                        Log2.logBetween("removeInvalidAttributes removing engine types from[", newProfile, "]");
                    }
                    cleanedBuilder.engineTypes.clear();
                    // Both weights are zeroed together when either one is nonzero.
                    if (newProfile.weightKg != 0 || newProfile.axleWeightKg != 0) {
                        if (DebugFlags.DEBUG) {
                            Log2.logBetween("removeInvalidAttributes removing weights from[", newProfile, "]");
                        }
                        cleanedBuilder.weightKg = 0;
                        cleanedBuilder.axleWeightKg = 0;
                    }
                    // All three dimensions are reset through their setters when any one of them is
                    // nonzero.
                    if (newProfile.heightMm != 0 || newProfile.widthMm != 0 || newProfile.lengthMm != 0) {
                        if (DebugFlags.DEBUG) {
                            Log2.logBetween("removeInvalidAttributes removing dimensions from[", newProfile, "]");
                        }
                        cleanedBuilder.setHeightMm(0);
                        cleanedBuilder.setWidthMm(0);
                        cleanedBuilder.setLengthMm(0);
                    }
                    if (!newProfile.fuelTypes.isEmpty()) {
                        if (DebugFlags.DEBUG) {
                            Log2.logBetween("removeInvalidAttributes removing fuel types from[", newProfile, "]");
                        }
                        cleanedBuilder.fuelTypes.clear();
                    }
                    if (newProfile.maxSpeedMh != 0) {
                        if (DebugFlags.DEBUG) {
                            Log2.logBetween("removeInvalidAttributes removing speed limit from[", newProfile, "]");
                        }
                        cleanedBuilder.maxSpeedMh = 0;
                    }
                    if (newProfile.remainingRangeMr != 0) {
                        if (DebugFlags.DEBUG) {
                            Log2.logBetween("removeInvalidAttributes removing remaining range from[", newProfile, "]");
                        }
                        cleanedBuilder.remainingRangeMr = 0;
                    }
                    if (newProfile.uphillSlopeModifier != 0) {
                        if (DebugFlags.DEBUG) {
                            Log2.logBetween("removeInvalidAttributes removing uphill slope modifier from[", newProfile, "]");
                        }
                        cleanedBuilder.uphillSlopeModifier = 0;
                    }
                    if (newProfile.downhillSlopeModifier != 0) {
                        if (DebugFlags.DEBUG) {
                            Log2.logBetween("removeInvalidAttributes removing downhill slope modifier from[", newProfile, "]");
                        }
                        cleanedBuilder.downhillSlopeModifier = 0;
                    }
                    if (newProfile.accelerationEfficiency != 0) {
                        if (DebugFlags.DEBUG) {
                            Log2.logBetween("removeInvalidAttributes removing acceleration efficiency from[", newProfile, "]");
                        }
                        // This branch is guarded by accelerationEfficiency and clears it.
                        cleanedBuilder.accelerationEfficiency = 0;
                    }
                    if (!newProfile.equipmentTypes.isEmpty()) {
                        if (DebugFlags.DEBUG) {
                            Log2.logBetween("removeInvalidAttributes removing equipment from[", newProfile, "]");
                        }
                        cleanedBuilder.equipmentTypes.clear();
                    }
                }
                newProfileInstance = cleanedBuilder.build();
            }

            // Falls back to newProfile when no cleaned instance was built, which happens when the
            // vehicle type is unchanged.
            sourceBuilder.copyFrom(newProfileInstance != null ? newProfileInstance : newProfile);

            // keep the stored profile name when the new profile has none
            if (!NavUtils.hasText(newProfile.profileName)) {
                sourceBuilder.profileName = currentDetails.profileName;
            }

            final VehicleProfile newManagedProfile = sourceBuilder.build();

            // switch the active profile to the profile with id 1
            if (currentProfile.active && !newProfile.active) {
                this.manager.setActiveProfile(this.manager.getProfileById(1L));
            }

            // queue the update
            this.manager.enqueue(this.manager.new VehicleUpdateHelper(currentProfile, newManagedProfile, replaceExisting, callback));
            // Draining right after the enqueue matches the other two paths, each of which also
            // ends with drainQueue.
            this.manager.drainQueue();
        }
    }
}
