/*
 * Connects the user profile controller to client profile listeners. onStart registers a
 * UserProfileNotifier built around this task with the controller, and execute unregisters it and
 * empties the listener set. refreshProfile asks the controller to clear its profiles.
 */
package app.tasks;

import com.obsatro.navui.taskkit.userprofile.UserProfileTask;

import app.core.ListenerSet;
import app.map.events.MapManagerCoordinator;
import app.route.manager.UserProfileController;
import app.util.DebugFlags;

public class UserProfileTaskImpl extends BaseTask implements UserProfileTask {
    public final ListenerSet<ProfileListener> profileListeners;
    public final ProfileListener managerListener;
    public final UserProfileController userProfileManager;

    public UserProfileTaskImpl(TaskContext context) {
        super(context);
        ListenerSet<ProfileListener> profileListeners = new ListenerSet<>();
        this.profileListeners = profileListeners;
        this.managerListener = new UserProfileNotifier(this);
        this.userProfileManager = ((MapManagerCoordinator) context.taskRegistry).getManager(UserProfileController.class);
    }

    @Override
    public void setProfileListener(ProfileListener profileListener) {
        // This adds rather than replaces, so each call registers one more listener.
        this.profileListeners.addListener(profileListener);
    }

    @Override
    public void refreshProfile() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.userProfileManager.clearProfiles();
    }

    @Override
    public void onStart() {
        this.userProfileManager.registerCallback(this.managerListener);
    }

    @Override
    public void execute() {
        super.execute();
        // Base teardown runs first, then the notifier is detached and the set is emptied, so
        // listeners added earlier are gone after this call.
        this.userProfileManager.unregisterCallback(this.managerListener);
        this.profileListeners.listeners.clear();
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.UserProfileTask";
    }
}
