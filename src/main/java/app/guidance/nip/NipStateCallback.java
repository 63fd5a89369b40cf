/*
 * Wraps a Function0 as a state listener and invokes it on each onChanged, failing if it returns
 * null; NextInstructionNip uses one to refresh when the colour changes.
 */
package app.guidance.nip;

import app.model.StateHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback for generic state changed event.
 */
public final class NipStateCallback implements StateHolder.StateListener {
    public final kotlin.jvm.functions.Function0 callback;

    public NipStateCallback(kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged() {
        Intrinsics.checkNotNullExpressionValue(callback.invoke(), "invoke(...)");
    }
}
