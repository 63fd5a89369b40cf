/*
 * Shared stateless RxJava Consumer that ignores its argument; LogExportStarter passes it as the
 * error callback, so failed exports are dropped.
 */
package app.logging;

public final class NoOpErrorConsumer implements io.reactivex.functions.Consumer {
    public static final NoOpErrorConsumer INSTANCE;

    static {
        INSTANCE = new NoOpErrorConsumer();
    }

    @Override
    public final void accept(final Object t) {
    }
}
