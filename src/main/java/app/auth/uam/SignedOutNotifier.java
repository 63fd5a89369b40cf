/*
 * Runnable, posted to the main thread by SignInRegistry.notifySignedInChanged, that passes the
 * captured signedIn flag to onSignedInChanged of every registered listener.
 */
package app.auth.uam;

import java.util.Iterator;

/**
 * SignInRegistry associated runnable-notifier
 *
 * @see SignInRegistry
 */
public final class SignedOutNotifier implements Runnable {

    public final SignInRegistry registry;
    public final boolean signedIn;

    @Override
    public final void run() {
        // Iterates the live set, as SignedInNotifier does, so listeners must not alter it during
        // the callback.
        Iterator iterator = this.registry.listeners.iterator();

        while (iterator.hasNext()) {
            SignInEvents.SignInListener listener = (SignInEvents.SignInListener) iterator.next();
            listener.onSignedInChanged(this.signedIn);
        }
    }

    public SignedOutNotifier(SignInRegistry registry, boolean signedIn) {
        this.registry = registry;
        this.signedIn = signedIn;
    }
}
