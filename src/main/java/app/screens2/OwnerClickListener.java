package app.screens2;

import android.view.View;

import app.text.ClickListener;

/**
 * Forwards a click to the handleClick of the owner's outer screen.
 */
public final class OwnerClickListener implements ClickListener {
    public final DetailScreenHandler owner;

    @Override
    public final void onClick(View view) {
        owner.outer.handleClick();
    }

    public OwnerClickListener(DetailScreenHandler owner) {
        this.owner = owner;
    }
}
