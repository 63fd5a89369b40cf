/*
 * Button binder that hides its button each time input is bound to it.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;

/**
 * Button state that always hides the button.
 */
public final class HiddenButtonState extends BaseButtonBinder {

    public HiddenButtonState(NavButton button) {
        super(button, null);
    }

    @Override
    public void bindInput(NavInputField inputField) {
        // The field's content is ignored. GONE also removes the button from layout space on every
        // bind.
        button.getView().setVisibility(View.GONE);
    }
}
