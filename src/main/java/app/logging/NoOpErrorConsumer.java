package app.logging;

/**
 * Shared error consumer that ignores the error it is given.
 */
public final class NoOpErrorConsumer implements m0.a.g0.f {
    public static final NoOpErrorConsumer INSTANCE;

    static {
        INSTANCE = new NoOpErrorConsumer();
    }

    @Override
    public final void e(final Object t) {
    }
}
