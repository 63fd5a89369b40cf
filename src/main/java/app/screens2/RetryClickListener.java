/*
 * A click listener that closes its owning AppScreen's dialog on every click, ignoring the clicked
 * view.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class RetryClickListener implements ClickListener {

    public final AppScreen owner;

    @Override
    public final void onClick(View view) {
        this.owner.closeDialog();
    }

    public RetryClickListener(AppScreen screen) {
        this.owner = screen;
    }
}
