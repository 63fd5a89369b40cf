package app.text;

import android.view.View;

import o0.v.b.a;

/**
 * Runs an action on every click and ignores which view was clicked.
 */
public final class ClickAdapter implements ClickListener {
    public final a action;

    public ClickAdapter(a action) {
        this.action = action;
    }

    @Override
    public final void onClick(View it) {
        this.action.m();
    }
}
