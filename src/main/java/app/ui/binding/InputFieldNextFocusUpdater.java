/*
 * Model listener that applies next-focus view ids from the input field's model to the field's view
 * each time the model changes.
 */
package app.ui.binding;

import android.view.View;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockInputField;

import app.text.FocusIds;

public final class InputFieldNextFocusUpdater implements Model.Listener {
    public final StockInputField target;

    public InputFieldNextFocusUpdater(StockInputField stockInputField) {
        target = stockInputField;
    }

    @Override
    public void onChanged() {
        FocusIds focusIds = (FocusIds) target.model.getObject(NavInputField.InputFieldProperty.NEXT_FOCUS);
        // When no focus ids are stored, the view keeps whatever next-focus ids it already has.
        if (focusIds != null) {
            View view = target.getView();
            focusIds.applyNextFocusIds(view);
        }
    }
}
