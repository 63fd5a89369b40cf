/*
 * ValueConsumer that ignores every value; INSTANCE is a shared object.
 */
package app.data;

public final class NoOpConsumer implements ValueConsumer {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    @Override
    public final void accept(final Object o) {}
}
