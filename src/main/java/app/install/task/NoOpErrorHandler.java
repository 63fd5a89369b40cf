package app.install.task;

import app.data.ValueConsumer;

/**
 * "Absorbs" a {@link Throwable} instance.
 *
 */
public final class NoOpErrorHandler implements ValueConsumer<Throwable> {

    /**
     * Shared stateless instance; accepting a throwable has no effect, so failures are only seen
     * through the result they came from.
     */
    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    @Override
    public void accept(Throwable throwable) {
        // Do nothing
    }
}
