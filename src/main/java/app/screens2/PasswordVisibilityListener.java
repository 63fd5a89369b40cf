package app.screens2;

import android.view.View;

import app.text.FocusChangeListener;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.viewkit.NavUserRegistrationView;

public final class PasswordVisibilityListener implements FocusChangeListener {
    public final AccountCreationScreen registration;

    @Override
    public final void onFocusChanged(View view, boolean hasFocus) {
        // Focus shows the field masked as PASSWORD; losing focus switches it to VISIBLE_PASSWORD.
        // requireView throws if the screen has no view.
        AccountCreationScreen screen = this.registration;
        screen.requireView().setPasswordInputFieldType(hasFocus ? NavInputField.InputFieldType.PASSWORD : NavInputField.InputFieldType.VISIBLE_PASSWORD);
    }

    public PasswordVisibilityListener(AccountCreationScreen accountCreationScreen) {
        this.registration = accountCreationScreen;
    }
}
