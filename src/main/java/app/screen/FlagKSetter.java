/*
 * Singleton Runnable that switches DebugFlags.DEBUG_FLAG_K on when run and never off.
 */
package app.screen;

import app.util.DebugFlags;

public final class FlagKSetter implements Runnable {
    public static final FlagKSetter INSTANCE = new FlagKSetter();
    @Override
    public final void run() {
        DebugFlags.DEBUG_FLAG_K = true;
    }
}
