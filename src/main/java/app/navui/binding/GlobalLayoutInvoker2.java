package app.navui.binding;

import android.view.ViewTreeObserver;

import o0.v.b.a;
import o0.v.c.k;

/**
 * Global layout listener that invokes the stored action on every layout pass.
 */
public final class GlobalLayoutInvoker2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final a callback;

    public GlobalLayoutInvoker2(a action) {
        this.callback = action;
    }

    @Override
    public final void onGlobalLayout() {
        Object invoke = this.callback.m();
        // The action's result must not be null; the check fails otherwise.
        k.d(invoke, "invoke(...)");
    }
}
