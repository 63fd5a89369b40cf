/*
 * Defines the user profile component: clearing all profiles, and registering a ProfileListener
 * with unregisterCallback as its removal counterpart.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.userprofile.UserProfileTask;

public interface UserProfileController extends RoutingComponent {
    void clearProfiles();

    void registerCallback(UserProfileTask.ProfileListener profileListener);

    void unregisterCallback(UserProfileTask.ProfileListener profileListener);
}
