package app.navui.binding;

import com.obsatro.navui.core.Model;

import o0.v.b.a;
import o0.v.c.k;

/**
 * Model listener that invokes the stored action on every change.
 */
public final class CallbackInvoker implements Model.Listener {
    public final a callback;

    public CallbackInvoker(a action) {
        this.callback = action;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        Object invoke = this.callback.m();
        // The action's result must not be null; the check fails otherwise.
        k.d(invoke, "invoke(...)");
    }
}
