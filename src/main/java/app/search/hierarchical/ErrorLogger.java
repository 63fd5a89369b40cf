/*
 * Singleton error consumer for the coordinate lookup subscription; it acts only when
 * DebugFlags.DEBUG_ERRORS is set and never rethrows.
 */
package app.search.hierarchical;

import app.util.DebugFlags;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Throwable throwable) {
        if (DebugFlags.DEBUG_ERRORS) {
            throwable.getMessage();
        }
    }
}
