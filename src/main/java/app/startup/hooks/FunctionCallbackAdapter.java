/*
 * Adapts a Kotlin one-argument function to ValueConsumer, passing each value through and
 * discarding the function's result.
 */
package app.startup.hooks;

import app.data.ValueConsumer;
import kotlin.jvm.functions.Function1;

public final class FunctionCallbackAdapter implements ValueConsumer {
    public final Function1 function;

    public FunctionCallbackAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        this.function.invoke(obj);
    }
}
