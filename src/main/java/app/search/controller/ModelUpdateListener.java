package app.search.controller;

import com.obsatro.navui.core.Model;

/**
 * Runs the given action whenever the observed model reports a change.
 */
public final class ModelUpdateListener implements Model.Listener {
    public final o0.v.b.a action;

    public ModelUpdateListener(o0.v.b.a action0) {
        this.action = action0;
    }

    @Override
    public final void onChanged() {
        this.action.m();
    }
}
