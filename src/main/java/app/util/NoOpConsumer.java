/*
 * A shared singleton ValueConsumer that ignores whatever value it receives, for callers needing
 * some consumer.
 */
package app.util;

import app.data.ValueConsumer;

public final class NoOpConsumer implements ValueConsumer {
    public static final NoOpConsumer INSTANCE;

    @Override
    public final void accept(Object value) {
    }

    public NoOpConsumer() {
    }

    static {
        INSTANCE = new NoOpConsumer();
    }
}
