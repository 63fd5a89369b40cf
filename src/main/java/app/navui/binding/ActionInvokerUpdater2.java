package app.navui.binding;

import com.obsatro.navui.core.Model;

import o0.v.b.a;

/**
 * Calls the given action on every model change.
 */
public final class ActionInvokerUpdater2 implements Model.Listener {
    public final a callback;

    public ActionInvokerUpdater2(a callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged() {
        this.callback.m();
    }
}
