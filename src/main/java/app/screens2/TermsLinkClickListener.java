/*
 * Click handler that asks the about screen to open its terms-and-conditions link, whichever view
 * was clicked.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class TermsLinkClickListener implements ClickListener {

    public final AboutScreenImpl screen;

    public TermsLinkClickListener(final AboutScreenImpl screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(final View view) {
        this.screen.openAboutLink(AboutScreenImpl.AboutLink.TERMS_AND_CONDITIONS);
    }
}
