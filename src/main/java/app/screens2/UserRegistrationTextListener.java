/*
 * Text-change listener that calls startAccountCreation on its screen for every change, without
 * reading the new text.
 */
package app.screens2;

import app.text.TextChangeListener;

public final class UserRegistrationTextListener implements TextChangeListener {
    public final AccountCreationScreen owner;
    @Override public final void onTextChanged2(final CharSequence s) {
        owner.startAccountCreation();
    }

    public UserRegistrationTextListener(final AccountCreationScreen owner) {
        this.owner = owner;
    }
}
