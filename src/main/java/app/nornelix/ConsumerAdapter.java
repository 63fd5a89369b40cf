package app.nornelix;

import app.data.ValueConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Helps with interaction with functions from kotlin in java. */
public final class ConsumerAdapter<T> implements ValueConsumer<T> {
    public final Function1<T, Unit> handler;

    public ConsumerAdapter(Function1<T, Unit> handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(T value) {
        // Any result from the handler is ignored, because Consumer1 returns nothing.
        handler.invoke(value);
    }
}
