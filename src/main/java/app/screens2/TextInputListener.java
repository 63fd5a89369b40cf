/*
 * Text change listener that calls submitRecovery on its PasswordRecoveryController for every
 * change, ignoring the new text itself.
 */
package app.screens2;

import app.text.TextChangeListener;

public final class TextInputListener implements TextChangeListener {
    public final PasswordRecoveryController screen;

    public TextInputListener(PasswordRecoveryController screen) {
        this.screen = screen;
    }

    @Override
    public final void onTextChanged2(CharSequence charSequence) {
        screen.submitRecovery();
    }
}
