/*
 * Opens the about link for the automotive standard on the about screen held by this listener
 * whenever the bound view is clicked.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

/**
 * Click listener for the "Automotive Standard" link.
 */
public final class AutomotiveClickListener implements ClickListener {

    public final AboutScreenImpl screen;

    public AutomotiveClickListener(AboutScreenImpl aboutScreenImpl) {
        screen = aboutScreenImpl;
    }

    @Override
    public final void onClick(View view) {
        screen.openAboutLink(AboutScreenImpl.AboutLink.AUTOMOTIVE_STANDARD);
    }
}
