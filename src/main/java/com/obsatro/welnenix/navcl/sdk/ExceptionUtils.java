/*
 * Runs the given call and lets any exception it throws propagate unchanged to the caller.
 */
package com.obsatro.welnenix.navcl.sdk;

public class ExceptionUtils {

    public static void logAndRethrow(final String tag, final String message, final Runnable call) {
        try {
            call.run();
        }
        catch (final Exception error) {
            throw error;
        }
    }
}
