package app.home.views;

import com.obsatro.navui.core.Model;

import o0.v.b.a;
import o0.v.c.k;

/**
 * Model listener that runs the given no-argument action on every model change and ignores its
 * result.
 */
public final class InvokeOnChangeListener implements Model.Listener {
    public final a action;

    public InvokeOnChangeListener(a action) {
        this.action = action;
    }

    @Override
    public final void onChanged() {
        // The check only asserts that the action returned a non-null value.
        k.d(this.action.m(), "invoke(...)");
    }
}
