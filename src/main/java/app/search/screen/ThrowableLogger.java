/*
 * Shared RxJava error consumer that casts each item to Throwable and reads its message only when
 * DebugFlags.intEnabled is set.
 */
package app.search.screen;

import app.util.DebugFlags;

public final class ThrowableLogger implements io.reactivex.functions.Consumer {

    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    @Override
    public final void accept(final Object o) {
        final Throwable it = (Throwable) o;
        if (DebugFlags.intEnabled) {
            it.getMessage();
        }
        return;
    }
}
