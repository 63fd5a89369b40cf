/*
 * Text-change listener for the account creation screen: every text change moves focus to the
 * password field of the screen's registration view, whatever the new text is.
 */
package app.screens2;

import com.obsatro.navui.viewkit.NavUserRegistrationView;

import app.text.TextChangeListener;

public final class PasswordRequestListener implements TextChangeListener {
    public final AccountCreationScreen screen;

    public PasswordRequestListener(AccountCreationScreen accountCreationScreen) {
        this.screen = accountCreationScreen;
    }

    @Override
    public final void onTextChanged2(CharSequence text) {
        AccountCreationScreen accountCreationScreen = this.screen;
        NavUserRegistrationView userRegistrationView = accountCreationScreen.requireView();
        userRegistrationView.focusField(NavUserRegistrationView.RegistrationField.PASSWORD);
    }
}
