package app.route.manager;

import app.nav.core.util.DebugFlags;

import m0.a.g0.f;

/** Consumes background errors; reads their message only when warnings are enabled. */
public final class ErrorLogConsumer implements f {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    /**
     * The cast throws ClassCastException for any value that is not a Throwable.
     */
    @Override public void e(Object error) {
        Throwable throwable = (Throwable) error;
        if (DebugFlags.WARN) {
            // The message is read and discarded; nothing is logged.
            throwable.getMessage();
        }
    }
}
