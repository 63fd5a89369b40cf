package d.a.a.u2.v.voice;

import app.data.ValueConsumer;

/**
 * A ValueConsumer implementation that does nothing when
 * its instance 'accept' method is called.
 */
public final class NoOpErrorConsumer implements ValueConsumer {

    /**
     * Shared stateless instance, so callers can use this one rather than creating their own.
     */
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();

    @Override
    public final void accept(Object value) {
        // ignore the parameter, do nothing.
    }

}
