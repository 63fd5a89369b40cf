package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class OnClickDelegate implements ClickListener {
    public final AppScreen parent;

    public OnClickDelegate(AppScreen parent) {
        this.parent = parent;
    }

    /**
     * Called when a click has been performed.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        // Any click closes the owner's dialog, whatever view was clicked.
        this.parent.closeDialog();
    }
}
