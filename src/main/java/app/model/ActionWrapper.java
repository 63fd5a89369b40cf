package app.model;

import o0.v.c.Intrinsics;

/**
 * Adapts a no-argument action to a state listener.
 */
public final class ActionWrapper implements StateHolder.StateListener {
    public final o0.v.b.a action;

    public ActionWrapper(o0.v.b.a action) {
        this.action = action;
    }

    @Override // app.model.StateHolder.StateListener
    public final void onChanged() {
        Intrinsics.d(this.action.m(), "invoke(...)");
    }
}
