package app.route.manager;

import app.vehicle.profile.VehicleProfile;
import app.util.DebugFlags;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;

import java.util.List;

/**
 * Applies a batch of vehicle profiles to the profile manager, then always releases the manager's
 * task queue, even when nothing was merged.
 */
public final class ProfileUpdateTask implements Runnable {
    public final VehicleProfileManagerImpl profileManager;
    public final List profiles;
    public final int mode;

    public ProfileUpdateTask(final VehicleProfileManagerImpl profileManager, final List profiles,
               final int mode) {
        this.profileManager = profileManager;
        this.profiles = profiles;
        this.mode = mode;
    }

    @Override
    public final void run() {
        final VehicleProfileManagerImpl profileManager = this.profileManager;
        final List profiles = this.profiles;
        final int mode = this.mode;
        if (DebugFlags.DEBUG_TRACE) {
            // Trace-only pass; it builds messages and reads ids but changes no state.
            for (VehicleProfile profile : (List<VehicleProfile>) profiles) {
                if (DebugFlags.DEBUG_UI) {
                    // Debug message; not otherwise used.
                    final String message = "new profile: " + profile;
                }
                long id = profile.profileId;
            }
        }
        // Only mode 0 merges profiles; any other mode skips straight to the notification.
        if (mode == 0) {
            // The lookup and the add or update happen under lock3, so one profile cannot be
            // added twice by concurrent tasks.
            synchronized (profileManager.lock3) {
                for (VehicleProfile profile : (List<VehicleProfile>) profiles) {
                    VehicleProfile oldProfile = profileManager.managedProfiles.get(profile);
                    // A profile with no known match is added; a known one is replaced via
                    // replaceProfile with the old and new values.
                    if (oldProfile == null) {
                        profileManager.registerProfile(profile);
                        continue;
                    }
                    if (DebugFlags.DEBUG_VERBOSE) {
                        String oldMessage = "old_profile = " + oldProfile;
                        String newMessage = "new_profile = " + profile;
                    }
                    profileManager.replaceProfile(oldProfile, profile);
                }
            }
        }
        // The task is finished: the manager's queue moves on to the next task (outside the lock).
        profileManager.drainQueue();
    }
}
