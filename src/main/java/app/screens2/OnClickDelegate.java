package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class OnClickDelegate implements ClickListener {
    public final DetailScreenHandler parent;

    public OnClickDelegate(DetailScreenHandler parent) {
        this.parent = parent;
    }

    /**
     * Called when a click has been performed.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        DetailScreenHandler parent = this.parent;
        // Any click closes the owner's dialog, whatever view was clicked.
        parent.owner.closeDialog();
    }
}
