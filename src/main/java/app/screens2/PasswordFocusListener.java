/*
 * Moves focus to the login view's password field whenever the observed text changes, whatever the
 * new value is.
 */
package app.screens2;

import com.obsatro.navui.viewkit.NavUserLoginView;

import app.text.TextChangeListener;

public final class PasswordFocusListener implements TextChangeListener
{
    public final LoginScreen screen;

    public PasswordFocusListener(LoginScreen loginScreen)
    {
        screen = loginScreen;
    }

    @Override
    public final void onTextChanged2(CharSequence value)
    {
        screen.loginView.focusField(NavUserLoginView.LoginField.PASSWORD);
    }
}
