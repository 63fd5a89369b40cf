package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigTextInputView;

import app.text.ClickListener;

/**
 * Gives focus to the input field of a SigTextInputView when clicked.
 */
public final class TextInputClickListener implements ClickListener {
    public final SigTextInputView view;

    public TextInputClickListener(final SigTextInputView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        // The clicked view is ignored; any click opens the soft input of the input field.
        view.inputField.showSoftInput();
    }
}
