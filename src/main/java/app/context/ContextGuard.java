/*
 * Holds two static checks, and each one ignores its arguments and always throws
 * IllegalStateException, so any call to either method aborts its caller.
 */
package app.context;

public final class ContextGuard {

    public static void rejectAppContext(ObservableContext observableContext, AppContext appContext) {
        throw new IllegalStateException("Global ObservableContext should not be initialized with AppContext");
    }

    public static void rejectGlobalComponentManager(ObservableContext observableContext, RouteContext routeContext) {
        throw new IllegalStateException("Locale ObservableContext should not be initialized with GlobalComponentManager");
    }
}
