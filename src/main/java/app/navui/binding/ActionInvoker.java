package app.navui.binding;

import com.obsatro.navui.core.Model;

import o0.v.b.a;
import o0.v.c.k;

/**
 * Runs the held action each time the model changes.
 */
public final class ActionInvoker implements Model.Listener {

    public final a action;

    public ActionInvoker(a action) {
        this.action = action;
    }

    @Override
    public void onChanged() {
        // The action's result is checked to be non-null.
        k.d(action.m(), "invoke(...)");
    }
}
