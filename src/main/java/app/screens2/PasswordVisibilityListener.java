package app.screens2;

import android.view.View;

import app.text.FocusChangeListener;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.viewkit.NavUserRegistrationView;

public final class PasswordVisibilityListener implements FocusChangeListener {
    public final AccountCreationScreen registration;

    @Override
    public final void onFocusChanged(View view, boolean hasFocus) {
        // The flag is the hide-password checkbox's checked state (CheckBoxCheckedListener), not
        // focus: checked masks the field as PASSWORD, unchecked shows it as VISIBLE_PASSWORD.
        // requireView throws if the screen has no view.
        this.registration.requireView().setPasswordInputFieldType(hasFocus ? NavInputField.InputFieldType.PASSWORD : NavInputField.InputFieldType.VISIBLE_PASSWORD);
    }

    public PasswordVisibilityListener(AccountCreationScreen accountCreationScreen) {
        this.registration = accountCreationScreen;
    }
}
