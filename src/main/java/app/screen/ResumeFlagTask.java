/*
 * Shared stateless Runnable that sets DebugFlags.DEBUG_RESUME to true when run.
 */
package app.screen;

import app.util.DebugFlags;

public final class ResumeFlagTask implements Runnable {
    public static final ResumeFlagTask INSTANCE = new ResumeFlagTask();

    @Override // java.lang.Runnable
    public final void run() {
        DebugFlags.DEBUG_RESUME = true;
    }
}
