package app.route.manager;

import app.util.DebugFlags;

import io.reactivex.functions.Consumer;

/** Consumes background errors; reads their message only when warnings are enabled. */
public final class ErrorLogConsumer implements Consumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    /**
     * The cast throws ClassCastException for any value that is not a Throwable.
     */
    @Override public void accept(Object error) {
        Throwable throwable = (Throwable) error;
        if (DebugFlags.WARN) {
            // The message is read and discarded; nothing is logged.
            throwable.getMessage();
        }
    }
}
