/*
 * Singleton Runnable that switches DebugFlags.DEBUG_FLAG_I on when run and never off.
 */
package app.screen;

import app.util.DebugFlags;

public final class FlagISetter implements Runnable {
    public static final FlagISetter INSTANCE = new FlagISetter();
    @Override
    public final void run() {
        DebugFlags.DEBUG_FLAG_I = true;
    }
}
