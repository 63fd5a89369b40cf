/*
 * Handles the result of a named profile operation. A status of 0 notifies every registered profile
 * listener of a change, and the profile store is refreshed whatever the status.
 */
package app.route.manager;

import app.task.listener.NamedCallbackListener;
import com.obsatro.navui.sigtaskkit.managers.UserProfileManagerImpl;
import com.obsatro.navui.taskkit.userprofile.UserProfileTask;

import java.util.Iterator;

public final class UserProfileListener implements NamedCallbackListener.NamedCallback {

    public final UserProfileManagerImpl manager;

    public UserProfileListener(UserProfileManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(final int status, final String string) {
        UserProfileManagerImpl um = this.manager;
        // A nonzero status skips notification but still reaches the refresh below.
        if (status == 0) {
            Iterator iterator = um.profileListeners.iterator();

            while (iterator.hasNext()) {
                UserProfileTask.ProfileListener profileListener = (UserProfileTask.ProfileListener) iterator.next();
                profileListener.onProfileChanged();
            }
        }
        um.profileStore.refresh();
    }
}
