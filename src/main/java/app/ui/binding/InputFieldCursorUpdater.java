/*
 * Model listener that moves the input field's cursor to the position held in the model, skipping
 * moves that are not needed or would be out of range.
 */
package app.ui.binding;

import android.text.Editable;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockInputField;

public final class InputFieldCursorUpdater implements Model.Listener {
    public final StockInputField target;

    public InputFieldCursorUpdater(StockInputField stockInputField) {
        target = stockInputField;
    }

    @Override
    public void onChanged() {
        Integer modelCursorPosition = target.model.getInt(NavInputField.InputFieldProperty.CURSOR_POSITION);
        // The current selection start is compared with the model value so the selection is only
        // set when it actually differs.
        int editTextCursorPosition = target.getSelectionStart();

        // Don't update the cursor if it is already at the intended position or is outside of
        // the text bounds
        if (modelCursorPosition != null && modelCursorPosition.intValue() != editTextCursorPosition &&
                modelCursorPosition.intValue() != -1) {

            Editable text = target.getText();
            // A position past the end of the text is ignored. For example, a position of 5 in 3
            // characters of text leaves the cursor where it is.
            if (modelCursorPosition.intValue() <= text.length()) {
                target.setSelection(modelCursorPosition.intValue());
            }
        }
    }
}
