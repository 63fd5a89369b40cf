/*
 * Click handler that ignores the clicked view and closes the owner screen's dialog through
 * closeDialog.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class OwnerClickListener implements ClickListener {
    public final AppScreen owner;

    @Override
    public final void onClick(View view) {
        owner.closeDialog();
    }

    public OwnerClickListener(AppScreen owner) {
        this.owner = owner;
    }
}
