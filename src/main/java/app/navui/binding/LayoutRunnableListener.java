package app.navui.binding;

import com.obsatro.navui.core.Model;

import o0.v.b.a;
import o0.v.c.k;

public final class LayoutRunnableListener implements Model.Listener {
    public final a callback;

    public LayoutRunnableListener(a callback) {
        this.callback = callback;
    }

    /**
     * Runs the callback on every model change; the check rejects a null result.
     */
    @Override
    public final void onChanged() {
        k.d(this.callback.m(), "invoke(...)");
    }
}
