/*
 * Profile listener that, on each profile change, builds one ProfileEvent per listener in the host
 * task's profileListeners and passes each event to the host's notifyListener.
 */
package app.tasks;

import com.obsatro.navui.taskkit.userprofile.UserProfileTask;

public final class UserProfileNotifier implements UserProfileTask.ProfileListener {
    public final UserProfileTaskImpl taskHost;

    @Override
    public final void onProfileChanged() {
        ProfileEvent event;
        for (UserProfileTask.ProfileListener profileListener : taskHost.profileListeners) {
            event = new ProfileEvent(taskHost, taskHost.profileListeners, profileListener, profileListener);
            taskHost.notifyListener(event);
        }
    }

    public UserProfileNotifier(UserProfileTaskImpl userProfileTaskImpl) {
        this.taskHost = userProfileTaskImpl;
    }
}
