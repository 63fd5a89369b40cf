/*
 * Base for text-input screens built on NavTextInputView. The constructor seeds the model with the
 * normal validation state, a maximum text length taken from a styled attribute, and the default
 * focus target. restoreState registers the screen as the action listener and onDestroy removes it.
 * onStart focuses the input field when it is the default focus, and setInputModeAndHelp updates
 * the validation state and help text.
 */
package app.screens;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavTextInputView;

import app.text.TextChangeListener;
import app.text.TextWatcher2;
import app.ui.descriptor.string.StringDescriptor;

public abstract class BaseTextInputScreen extends ScreenBase<NavTextInputView, NavTextInputView.TextInputProperty>  implements TextChangeListener, TextWatcher2 {
    public BaseTextInputScreen(AppContext appContext) {
        super(appContext, NavTextInputView.class, NavTextInputView.TextInputProperty.class);
        model3.putEnum(NavTextInputView.TextInputProperty.INPUT_MODE, NavInputField.ValidationState.NORMAL);
        final Context navUiContext = host.getSystemPort().getContext();
        final TypedArray styledAttributes = navUiContext.obtainStyledAttributes(StyleableAttrs.attrSingle6);
        // The length comes from the attribute at index 0 and is 0 when the attribute is not set;
        // the array must be recycled after reading.
        model3.putInt(NavTextInputView.TextInputProperty.MAX_TEXT_LENGTH, styledAttributes.getInteger(0, 0));
        styledAttributes.recycle();
        // getDefaultFocus is called from the constructor, so an override runs before the
        // subclass's own fields are initialized.
        model3.putEnum(NavTextInputView.TextInputProperty.DEFAULT_FOCUS, getDefaultFocus());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        model3.addModelCallback(NavTextInputView.TextInputProperty.ACTION_LISTENER, this);
    }

    public NavTextInputView.InputButton getDefaultFocus() {
        return NavTextInputView.InputButton.INPUT_FIELD;
    }

    public void setInputModeAndHelp(NavInputField.ValidationState inputMode, StringDescriptor descriptor) {
        model3.putEnum(NavTextInputView.TextInputProperty.INPUT_MODE, inputMode);

        model3.putStringDescriptor(NavTextInputView.TextInputProperty.HELP, descriptor);

        // Only the WARN state moves focus to the view; requireView needs the view to exist.
        if (NavInputField.ValidationState.WARN.equals(inputMode)) {
            NavTextInputView view = this.requireView();
            view.focus();
        }
    }

    @Override
    public void execute() {
        // Clears the view's input before the superclass handling runs.
        requireView().clear();
        super.execute();
    }

    @Override
    public void onDestroy() {
        model3.removeModelCallback(NavTextInputView.TextInputProperty.ACTION_LISTENER, this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        getStorage();
        if (getDefaultFocus().equals(NavTextInputView.InputButton.INPUT_FIELD)) {
            requireView().focus();
        }
    }
}
