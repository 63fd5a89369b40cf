/*
 * Declares the callbacks for sign-in state and user changes; SignInRegistry keeps a set of these
 * listeners.
 */
package app.auth.uam;

import app.core.model.UserCredentials;

/**
 * Source of sign-in state changes
 */
public interface SignInEvents {

    interface SignInListener {
        void onSignedInChanged(boolean signedIn);

        void onUserChanged(UserCredentials creds);
    }
}
