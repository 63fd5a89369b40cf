/*
 * Click handler that ignores the clicked view and asks its LoginScreen to validate and submit, so
 * any view wired to it triggers the same submit.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class ScreenClickListener2 implements ClickListener {
    public final LoginScreen owner;

    public ScreenClickListener2(LoginScreen loginScreen) {
        this.owner = loginScreen;
    }

    @Override
    public final void onClick(View view) {
        this.owner.validateAndSubmit();
    }
}
