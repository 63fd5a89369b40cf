package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class CancelClickListener implements ClickListener {
    public final DetailScreenHandler owner;

    public CancelClickListener(DetailScreenHandler owner) {
        this.owner = owner;
    }

    /**
     * Only cancels the owner's pending load; the clicked view is ignored.
     */
    @Override
    public final void onClick(View it) {
        DetailScreen screen = this.owner.screen;
        screen.cancelPendingLoad();
    }
}
