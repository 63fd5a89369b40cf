/*
 * Launches the user login screen from the startup authorization screen held by this listener
 * whenever the bound view is clicked.
 */
package app.screens2;

import android.view.View;

import com.obsatro.navui.appkit.UserLoginScreen;

import app.text.ClickListener;

public class UserLoginClickListener implements ClickListener {
    public final StartupAuthorizationScreen screen;

    public UserLoginClickListener(StartupAuthorizationScreen startupAuthorizationScreenImpl) {
        screen = startupAuthorizationScreenImpl;
    }

    @Override
    public void onClick(View view) {
        screen.launchScreen(UserLoginScreen.class);
    }
}
