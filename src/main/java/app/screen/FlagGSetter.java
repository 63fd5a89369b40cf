/*
 * Singleton Runnable that switches DebugFlags.DEBUG_LIST on when run and never off.
 */
package app.screen;

import app.util.DebugFlags;

public final class FlagGSetter implements Runnable {
    public static final FlagGSetter INSTANCE = new FlagGSetter();
    @Override
    public final void run() {
        DebugFlags.DEBUG_LIST = true;
    }
}
