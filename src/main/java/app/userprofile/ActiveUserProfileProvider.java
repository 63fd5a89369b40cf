package app.userprofile;

import com.obsatro.welnenix.userprofile.GetActiveProfileErrorCode;
import com.obsatro.welnenix.userprofile.UserProfileManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gives access to the currently active user profile through the [UserProfileManager].
 */
public final class ActiveUserProfileProvider {
    public final UserProfileManager manager;

    public ActiveUserProfileProvider(UserProfileManager userProfileManager) {
        // Fails early on null so the provider never holds a missing manager.
        Intrinsics.checkNotNullParameter(userProfileManager, "userProfileManager");

        manager = userProfileManager;

    }

    /** Thrown when the active user profile cannot be retrieved. */
    public static final class ActiveProfileException extends RuntimeException {

        /**
         * The message includes the error code so the failure reason is visible in logs.
         */
        public ActiveProfileException(GetActiveProfileErrorCode error) {
            super("Failed to get active User Profile: " + error);
            // Checked after super so the message is built even if the check then throws.
            Intrinsics.checkNotNullParameter(error, "error");
        }
    }
}
