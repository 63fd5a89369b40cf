package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class CancelClickListener implements ClickListener {
    public final AppScreen owner;

    public CancelClickListener(AppScreen owner) {
        this.owner = owner;
    }

    /**
     * Closes the owner dialog; the clicked view is ignored.
     */
    @Override
    public final void onClick(View it) {
        this.owner.closeDialog();
    }
}
