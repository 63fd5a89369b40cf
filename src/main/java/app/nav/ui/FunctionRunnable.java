/*
 * Adapts a Kotlin Function0 to a state listener: each change invokes the function, and a null
 * result throws NullPointerException.
 */
package app.nav.ui;

import app.model.StateHolder;

import kotlin.jvm.functions.Function0;

public final class FunctionRunnable implements StateHolder.StateListener {
    @Override
    public final void onChanged() {
        Object invoke = callback.invoke();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(invoke, "invoke(...)");
    }

    public final Function0 callback;

    public FunctionRunnable(Function0 callback) {
        this.callback = callback;
    }
}
