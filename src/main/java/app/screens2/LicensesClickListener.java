/*
 * Opens the licenses entry of the about screen through its openAboutLink method when clicked. The
 * view argument is ignored.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class LicensesClickListener implements ClickListener {
    public final AboutScreenImpl owner;

    public LicensesClickListener(AboutScreenImpl aboutScreenImpl) {
        this.owner = aboutScreenImpl;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        this.owner.openAboutLink(AboutScreenImpl.AboutLink.LICENSES);
    }
}
