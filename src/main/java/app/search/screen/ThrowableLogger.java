package app.search.screen;

import app.nav.kit.util.DebugFlags;

/**
 * Error consumer that does nothing with the throwable. It only reads the message when the debug
 * flag is set.
 */
public final class ThrowableLogger implements m0.a.g0.f {

    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    @Override
    public final void e(final Object o) {
        final Throwable it = (Throwable) o;
        if (DebugFlags.intEnabled) {
            it.getMessage();
        }
        return;
    }
}
