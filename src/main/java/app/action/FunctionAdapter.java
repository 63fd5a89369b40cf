/*
 * Adapts a Kotlin one-argument function to the app's Mapper interface, with apply passing its
 * argument straight to invoke and returning the result.
 */
package app.action;

import app.data.Mapper;

public final class FunctionAdapter implements Mapper {
    public final kotlin.jvm.functions.Function1 function;

    public FunctionAdapter(final kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(final Object t) {
        return function.invoke(t);
    }
}
