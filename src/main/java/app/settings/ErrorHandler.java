/*
 * Registry of error callbacks. Each callback names its phase and returns whether it handled a
 * thread's error.
 */
package app.settings;

public interface ErrorHandler {

    interface ErrorCallback {

        ErrorPhase getPhase();

        boolean handleError(final Thread thread, final Throwable exception);
    }

    enum ErrorPhase {
        PREPARATION,
        REPORTING,
        RECOVERY
    }

    void addCallback2(final ErrorCallback callback);

    void removeCallback2(final ErrorCallback callback);
}
