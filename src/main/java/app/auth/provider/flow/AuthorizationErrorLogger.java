/*
 * Completion action for a provider's authorization Maybe. It runs when no token came back,
 * including after an error was swallowed. It holds the provider and builds a message only when
 * DEBUG_AUTH is set.
 */
package app.auth.provider.flow;

import app.auth.ServiceProvider;
import app.util.DebugFlags;

import io.reactivex.functions.Action;

public final class AuthorizationErrorLogger
    implements Action {

    public final ServiceProvider provider;

    public AuthorizationErrorLogger(ServiceProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        ServiceProvider provider = this.provider;
        if (DebugFlags.DEBUG_AUTH) {
            String message = "could not authorize provider " + provider;
        }
    }
}
