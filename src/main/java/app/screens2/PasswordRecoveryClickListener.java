/*
 * Click listener that calls submitRecovery on its controller for every click, whichever view was
 * clicked.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class PasswordRecoveryClickListener implements ClickListener {
    public final PasswordRecoveryController screen;
    @Override public final void onClick(final View v) {
        screen.submitRecovery();
    }

    public PasswordRecoveryClickListener(final PasswordRecoveryController screen) {
        this.screen = screen;
    }
}
