/*
 * Holds a static handleError entry point that takes a ResultCallback and the throwable to report.
 */
package app.util;

public final class ErrorHandlers {
    public static void handleError(final ResultCallback onError, final Throwable t) {
    }
}
