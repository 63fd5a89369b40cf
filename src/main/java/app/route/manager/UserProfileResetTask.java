/*
 * When run, calls subscribe on the user profile manager's profile service with an empty string and
 * the shared IgnoringCallback instance.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.UserProfileManagerImpl;

public final class UserProfileResetTask implements Runnable {
    public final UserProfileManagerImpl manager;

    public UserProfileResetTask(UserProfileManagerImpl userProfileManagerImpl) {
        this.manager = userProfileManagerImpl;
    }

    @Override
    public final void run() {
        this.manager.profileService.subscribe("", IgnoringCallback.INSTANCE);
    }
}
