/*
 * Completion hook for a token request whose provider name matches no provider; its run does
 * nothing.
 */
package app.auth.provider.flow;

import io.reactivex.functions.Action;

public final class EmptyAction
    implements Action {

    public final String providerId;

    public EmptyAction(String providerId) {
        this.providerId = providerId;
    }

    @Override
    public void run() {
    }

}
