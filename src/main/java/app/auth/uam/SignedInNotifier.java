/*
 * Runnable that delivers one user change to every listener in the registry, calling onUserChanged
 * with the captured credentials.
 */
package app.auth.uam;

import app.core.model.UserCredentials;

import java.util.Iterator;

/**
 * SignInRegistry associated runnable-notifier
 *
 * @see SignInRegistry
 */
public final class SignedInNotifier implements Runnable {

    public final SignInRegistry registry;
    public final UserCredentials user;

    @Override
    public final void run() {
        // Iterates the live set instead of a copy, so listeners must not change the registry's set
        // from inside the callback.
        Iterator iterator = this.registry.listeners.iterator();

        while (iterator.hasNext()) {
            SignInEvents.SignInListener listener = (SignInEvents.SignInListener) iterator.next();
            listener.onUserChanged(this.user);
        }
    }

    public SignedInNotifier(SignInRegistry registry, UserCredentials user) {
        this.registry = registry;
        this.user = user;
    }
}
