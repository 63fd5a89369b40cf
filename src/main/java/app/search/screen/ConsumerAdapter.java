/*
 * Adapts a Kotlin one-argument function to ValueConsumer, passing each accepted value straight to
 * it and dropping its return value.
 */
package app.search.screen;

import kotlin.jvm.functions.Function1;

import app.data.ValueConsumer;

public final class ConsumerAdapter implements ValueConsumer {
    public final Function1 callback;

    public ConsumerAdapter(Function1 function) {
        this.callback = function;
    }

    @Override
    public final void accept(Object value) {
        this.callback.invoke(value);
    }
}
