/*
 * Adapts a Kotlin no-argument function to a state listener, so each change notification invokes
 * that function and discards its result.
 */
package app.home;

import app.model.StateHolder;
import kotlin.jvm.functions.Function0;

public final class FunctionCallback implements StateHolder.StateListener {
    public final Function0 function;

    public FunctionCallback(Function0 function) {
        this.function = function;
    }

    @Override
    public final void onChanged() {
        this.function.invoke();
    }
}
