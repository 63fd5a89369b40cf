/*
 * Runnable posted by ActiveProfileCallback that passes the delivered profile to its operation's
 * execute on the handler.
 */
package app.savedplaces.operation;

import com.obsatro.welnenix.userprofile.UserProfile;

/**
 * Runs the operation with the active profile.
 */
public final class OperationRunnable implements Runnable {

    public final ActiveProfileCallback callback;
    public final UserProfile profile;

    public OperationRunnable(ActiveProfileCallback callback, UserProfile profile) {
        this.callback = callback;
        this.profile = profile;
    }

    @Override
    public void run() {
        callback.operation.execute(profile);
    }
}
