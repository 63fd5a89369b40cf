package app.guidance.nip;

import app.model.StateHolder;

import o0.v.c.k;

/**
 * Invokes a callback when the state changes.
 */
public final class NipStateListener implements StateHolder.StateListener {
    /**
     * Runs the wrapped action on every state change, discarding its result.
     */
    public final o0.v.b.a callback;

    public NipStateListener(o0.v.b.a callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged() {
        k.d(callback.m(), "invoke(...)");
    }
}
