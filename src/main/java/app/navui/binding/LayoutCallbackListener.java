package app.navui.binding;

import android.view.ViewTreeObserver;

import o0.v.b.a;
import o0.v.c.k;

public final class LayoutCallbackListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final a callback;

    public LayoutCallbackListener(a callback) {
        this.callback = callback;
    }

    /**
     * Runs the callback on every global layout pass, which can fire many times.
     */
    @Override
    public final void onGlobalLayout() {
        k.d(this.callback.m(), "invoke(...)");
    }
}
