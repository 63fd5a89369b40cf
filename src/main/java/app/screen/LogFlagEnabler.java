/*
 * Runnable singleton that sets DebugFlags.DEBUG_LOGGING to true when run.
 */
package app.screen;

import app.util.DebugFlags;

public final class LogFlagEnabler implements Runnable {
    public static final LogFlagEnabler INSTANCE = new LogFlagEnabler();

    @Override
    public final void run() {
        DebugFlags.DEBUG_LOGGING = true;
    }
}
