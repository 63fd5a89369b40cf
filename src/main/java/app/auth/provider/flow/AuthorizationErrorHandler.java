/*
 * Error predicate for onErrorComplete. It reports each authorization error to the manager's
 * ReportSink and returns true, so every error turns into plain completion.
 */
package app.auth.provider.flow;

import io.reactivex.functions.Predicate;

public final class AuthorizationErrorHandler
    implements Predicate<Throwable> {

    public final AuthorizationManagerImpl controller;

    public AuthorizationErrorHandler(AuthorizationManagerImpl controller) {
        this.controller = controller;
    }

    @Override
    public boolean test(Throwable error) {
        AuthorizationManagerImpl controller = this.controller;
        controller.clock.reportException(error);
        return true;
    }

}
