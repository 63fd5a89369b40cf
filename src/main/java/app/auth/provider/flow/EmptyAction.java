package app.auth.provider.flow;

import m0.a.g0.a;

/**
 * Runs when a Maybe completes; it holds a provider id and does nothing.
 */
public final class EmptyAction
    implements a {

    public final String providerId;

    public EmptyAction(String providerId) {
        this.providerId = providerId;
    }

    @Override
    public void run() {
    }

}
