/*
 * Closes the contact search screen this listener was built with whenever it is clicked. The
 * clicked view itself is never used.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class DismissClickListener implements ClickListener {
    public final ContactSearchScreen owner;

    public DismissClickListener(ContactSearchScreen contactSearchScreen) {
        this.owner = contactSearchScreen;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        this.owner.close();
    }
}
