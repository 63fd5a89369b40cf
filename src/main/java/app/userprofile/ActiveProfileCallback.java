package app.userprofile;

import com.obsatro.welnenix.userprofile.GetActiveProfileErrorCode;
import com.obsatro.welnenix.userprofile.UserProfile;
import com.obsatro.welnenix.userprofile.UserProfileManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActiveProfileCallback implements UserProfileManager.GetActiveProfileCallback {
    public final Function1 callback;

    /**
     * The callback receives the UserProfile on success and is never called on failure.
     */
    public ActiveProfileCallback(Function1 callback) {

        this.callback = callback;
    }

    /**
     * Implement to receive the active profile.
     */
    @Override
    public void onGetActiveProfile(UserProfile userProfile) {
    Intrinsics.checkNotNullParameter(userProfile, "userProfile");
    callback.invoke(userProfile);
    }

    /**
     * Implement to receive error notifications when calling [UserProfileManager.getActiveProfile].
     *
     * @param error Errors types that may occur when trying to get the active profile.
     */
    @Override
    public void onGetActiveProfileFailed(GetActiveProfileErrorCode error) {
    Intrinsics.checkNotNullParameter(error, "error");
    // Failure is raised as an exception in the caller's thread, not passed to the callback.
    throw new ActiveUserProfileProvider.ActiveProfileException(error);
    }
}
