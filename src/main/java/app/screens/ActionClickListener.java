package app.screens;

import android.view.View;

import app.text.ClickListener;

/**
 * Forwards any click to the owner's onTaskContextRestart() (the safety-lock notice). The view is ignored.
 */
public final class ActionClickListener extends Object implements ClickListener {
    public final ActionMenuScreen owner;

    public ActionClickListener(ActionMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        this.owner.onTaskContextRestart();
    }
}
