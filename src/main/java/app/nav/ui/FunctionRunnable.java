package app.nav.ui;

import app.model.StateHolder;

import o0.v.b.a;

/**
 * Adapts a no-argument function to a state listener and calls it on every change; the result must
 * not be null.
 */
public final class FunctionRunnable implements StateHolder.StateListener {
    @Override
    public final void onChanged() {
        Object invoke = callback.m();
        o0.v.c.k.d(invoke, "invoke(...)");
    }

    public final a callback;

    public FunctionRunnable(a callback) {
        this.callback = callback;
    }
}
