/*
 * Receives the active user profile from the profile manager and posts an OperationRunnable to the
 * operation's handler, so execute runs there and not on the thread that delivered the profile. On
 * failure the error code is read only when logging is enabled; nothing is posted and execute is
 * not called.
 */
package app.savedplaces.operation;

import com.obsatro.welnenix.userprofile.GetActiveProfileErrorCode;
import com.obsatro.welnenix.userprofile.UserProfile;
import com.obsatro.welnenix.userprofile.UserProfileManager;

import app.util.DebugFlags;

/**
 * Operation callback that goes to the operation thread from native code thread.
 */
public class ActiveProfileCallback implements UserProfileManager.GetActiveProfileCallback {


    public final Operation operation;

    public ActiveProfileCallback(Operation operation) {
        this.operation = operation;
    }

    @Override
    public void onGetActiveProfile(final UserProfile ctx) {
        operation.handler.post(new OperationRunnable(this, ctx));
    }

    @Override
    public void onGetActiveProfileFailed(final GetActiveProfileErrorCode errorCode) {
        if (DebugFlags.LOG_ENABLED) {
            errorCode.name();
        }
    }
}
