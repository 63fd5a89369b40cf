/*
 * Shared stateless ValueConsumer that ignores its argument; LogEmailSender uses it so a failed
 * settings dump does not stop the export.
 */
package app.logging;

import app.data.ValueConsumer;

public final class NoOpErrorHandler implements ValueConsumer {
    public static final NoOpErrorHandler INSTANCE;

    static {
        INSTANCE = new NoOpErrorHandler();
    }

    @Override
    public final void accept(final Object t) {
    }
}
