/*
 * Keeps the system vehicle profile in step with the preferred route criterion read from route-type
 * settings. Pedestrian and bicycle criteria pick a usable profile of that type when the type is
 * allowed, otherwise the profile with id 1. A swap renames the old system profile to an empty name
 * and queues its refresh. The replacement then takes the system name, is refreshed and is set
 * active.
 */
package app.route.manager;

import app.core.value.RouteRequest;
import app.vehicle.profile.VehicleProfile;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import java.util.EnumSet;
import java.util.List;

/**
 * Runnable that re-derives the "__SystemProfile" vehicle profile from the current route criterion.
 * It always ends by releasing the manager's task queue (drainQueue), whichever branch runs.
 */
public final class VehicleProfileUpdater2 implements Runnable {
    public final VehicleProfileManagerImpl manager;

    @Override
    public final void run() {
        VehicleProfileManagerImpl manager = this.manager;
        VehicleProfileTask.VehicleProfile.VehicleType bicycle = VehicleProfileTask.VehicleProfile.VehicleType.BICYCLE;
        VehicleProfileTask.VehicleProfile.VehicleType pedestrian = VehicleProfileTask.VehicleProfile.VehicleType.PEDESTRIAN;
        VehicleProfile systemProfile = manager.getProfileByName("__SystemProfile");
        // The allowed vehicle types are read once, before branching, and decide whether a
        // pedestrian or bicycle profile may be looked up by type.
        EnumSet<VehicleProfileTask.VehicleProfile.VehicleType> supportedTypes =
                manager.allowedVehicleTypes.getActiveProfiles();
        // Active system profile: it is replaced only when a single criterion asks for a
        // different type. More than one criterion, or none, leaves it untouched.
        if (systemProfile != null && systemProfile.active) {
            List<RouteRequest.RouteOptions.RouteCriterion> criteria = manager.routeTypeSettings.readPreferredRoutes();
            if (criteria == null || criteria.size() != 1) {
                // Nothing to change, but the queue must still move on.
                manager.drainQueue();
                return;
            }
            // Criterion ordinals 3 and 4 select the pedestrian and bicycle profiles.
            int ordinal = criteria.get(0).ordinal();
            VehicleProfile replacement;
            // Example: a single criterion with ordinal 0 while the system profile is pedestrian
            // picks profile id 1; with any other current type it picks nothing and the profile
            // stays.
            if (ordinal != 3) {
                if (ordinal != 4) {
                    VehicleProfileTask.VehicleProfile.VehicleType currentType = systemProfile.vehicleType;
                    if (currentType == pedestrian || currentType == bicycle) {
                        replacement = manager.getProfileById(1L);
                    } else {
                        replacement = null;
                    }
                } else if (systemProfile.vehicleType != bicycle) {
                    // Reached for a bicycle criterion when the system profile is not yet bicycle;
                    // if bicycles are not allowed, id 1 is chosen instead.
                    if (supportedTypes.contains(bicycle)) {
                        replacement = (VehicleProfile) manager.findUsableProfileByType(bicycle);
                    } else {
                        replacement = manager.getProfileById(1L);
                    }
                } else {
                    replacement = null;
                }
            } else if (systemProfile.vehicleType != pedestrian) {
                // Pedestrian case, same rule: used only when the system profile is not already
                // pedestrian, with id 1 if pedestrians are not allowed.
                if (supportedTypes.contains(pedestrian)) {
                    replacement = (VehicleProfile) manager.findUsableProfileByType(pedestrian);
                } else {
                    replacement = manager.getProfileById(1L);
                }
            } else {
                replacement = null;
            }
            // A null replacement means the current system profile already fits, so nothing is
            // renamed or refreshed.
            if (replacement != null) {
                // The old system profile gets the empty name and is refreshed before the
                // replacement takes the system name.
                VehicleProfile previous = manager.relabelProfile(systemProfile, "");
                VehicleProfileManagerImpl.queueProfileRefresh(manager, previous, null);
                // If the renamed profile reports active it is activated, but setActiveProfile on
                // the new system profile follows, so the replacement is the last one activated.
                if (previous.active) {
                    manager.setActiveProfile(previous);
                }
                VehicleProfile newSystemProfile = manager.relabelProfile(replacement, "__SystemProfile");
                VehicleProfileManagerImpl.queueProfileRefresh(manager, newSystemProfile, null);
                manager.setActiveProfile(newSystemProfile);
            }
        } else {
            List<RouteRequest.RouteOptions.RouteCriterion> criteria = manager.routeTypeSettings.readPreferredRoutes();
            VehicleProfile replacement;
            // A null list, or any count other than one criterion, leaves replacement null and so
            // falls back to id 1 below.
            if (criteria != null && criteria.size() == 1) {
                int ordinal = criteria.get(0).ordinal();
                if (ordinal != 3) {
                    // Here a disallowed bicycle gives null and then id 1 below, reaching the same
                    // profile the active branch picks directly.
                    if (ordinal == 4 && supportedTypes.contains(bicycle)) {
                        replacement = (VehicleProfile) manager.findUsableProfileByType(bicycle);
                    } else {
                        replacement = null;
                    }
                } else if (supportedTypes.contains(pedestrian)) {
                    replacement = (VehicleProfile) manager.findUsableProfileByType(pedestrian);
                } else {
                    replacement = null;
                }
            } else {
                replacement = null;
            }
            // Catches every no-match case, including a null from findUsableProfileByType.
            if (replacement == null) {
                replacement = manager.getProfileById(1L);
            }
            // An existing inactive system profile is renamed and refreshed; unlike the active
            // branch it is not reactivated.
            if (systemProfile != null) {
                VehicleProfile previous = manager.relabelProfile(systemProfile, "");
                VehicleProfileManagerImpl.queueProfileRefresh(manager, previous, null);
            }
            // This path always relabels and activates the chosen profile, even when it already
            // matches the criterion.
            manager.setActiveProfile(manager.relabelProfile(replacement, "__SystemProfile"));
        }
        manager.drainQueue();
    }

    public VehicleProfileUpdater2(VehicleProfileManagerImpl vPMI) {
        this.manager = vPMI;
    }
}
