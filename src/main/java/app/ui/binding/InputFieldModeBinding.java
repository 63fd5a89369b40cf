/*
 * Model listener that redraws an input field's background from two model values: its validation
 * state and its focus flag.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockInputField;

public final class InputFieldModeBinding implements Model.Listener
{
    public final StockInputField inputField;

    public InputFieldModeBinding(final StockInputField inputField)
    {
        this.inputField = inputField;
    }

    @Override
    public final void onChanged()
    {
        final boolean focusMode = inputField.model.getBoolean(NavInputField.InputFieldProperty.FOCUS_MODE, false);
        NavInputField.ValidationState inputMode = (NavInputField.ValidationState) inputField.model.getEnum(NavInputField.InputFieldProperty.INPUT_MODE);
        // An unset input mode falls back to NORMAL, so updateBackground never receives null.
        if (inputMode == null)
        {
            inputMode = NavInputField.ValidationState.NORMAL;
        }

        // Highlighting needs both conditions: the view is not in touch mode and FOCUS_MODE is
        // true. Touch mode alone forces NORMAL selection.
        inputField.updateBackground(inputMode, (!inputField.isInTouchMode() && focusMode) ? NavInputField.SelectionMode.HIGHLIGHT : NavInputField.SelectionMode.NORMAL);
    }
}
