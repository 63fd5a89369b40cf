package app.search.screen;

import com.obsatro.navui.core.Model;

import o0.v.c.k;

/**
 * Model listener that runs the wrapped action on each change.
 */
public final class ActionCallback
implements Model.Listener {
    public final o0.v.b.a $action;

    public ActionCallback(o0.v.b.a action) {
        this.$action = action;
    }

    @Override
    public final void onChanged() {
        Object t = this.$action.m();
        // Fails if the action returns null.
        k.d(t, "invoke(...)");
    }
}
