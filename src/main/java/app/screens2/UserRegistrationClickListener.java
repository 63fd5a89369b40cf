/*
 * A click handler that, for every click, asks the bound StartupAuthorizationScreen to launch
 * UserRegistrationScreen by passing that class to launchScreen.
 */
package app.screens2;

import android.view.View;

import com.obsatro.navui.appkit.UserRegistrationScreen;

import app.text.ClickListener;

public class UserRegistrationClickListener implements ClickListener {
    public final StartupAuthorizationScreen screen;

    public UserRegistrationClickListener(StartupAuthorizationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.launchScreen(UserRegistrationScreen.class);
    }
}
