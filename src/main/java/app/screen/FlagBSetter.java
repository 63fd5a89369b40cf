/*
 * Singleton Runnable that switches DebugFlags.DEBUG_UI on when run and never off.
 */
package app.screen;

import app.util.DebugFlags;

public final class FlagBSetter implements Runnable {
    public static final FlagBSetter INSTANCE = new FlagBSetter();
    @Override
    public final void run() {
        DebugFlags.DEBUG_UI = true;
    }
}
