/*
 * Shared stateless Runnable that turns on DebugFlags.DEBUG_LOGGING, which other classes here check
 * before building log strings.
 */
package app.screen;

import app.util.DebugFlags;

public final class FlagEnableTask implements Runnable {
    public static final FlagEnableTask INSTANCE = new FlagEnableTask();

    @Override // java.lang.Runnable
    public final void run() {
        DebugFlags.DEBUG_LOGGING = true;
    }
}
