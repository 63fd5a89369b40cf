/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each value the Consumer receives is passed to
 * the function, and the function's return value is dropped.
 */
package app.tasks;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer implements Consumer {
    public FunctionConsumer(final Function1 function) {
        this.function = function;
    }

    public final Function1 function;

    @Override
    public final void accept(final Object value) {
        this.function.invoke(value);
    }
}
