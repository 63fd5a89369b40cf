/*
 * Click listener that ignores the clicked view and forwards every click to the owning dialog's
 * refresh method.
 */
package app.screens;

import android.view.View;

import app.text.ClickListener;

public final class ClickDelegate implements ClickListener {
    public final LegalRestrictionRelaxedDialog owner;

    public ClickDelegate(LegalRestrictionRelaxedDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.refresh();
    }
}
