/*
 * Wraps a Function0 as a state listener and invokes it on each onChanged, failing if it returns
 * null; NipStateSource registers one so a country state change recomputes its colour.
 */
package app.guidance.nip;

import app.model.StateHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Invokes a callback when the state changes.
 */
public final class NipStateListener implements StateHolder.StateListener {
    public final kotlin.jvm.functions.Function0 callback;

    public NipStateListener(kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged() {
        Intrinsics.checkNotNullExpressionValue(callback.invoke(), "invoke(...)");
    }
}
