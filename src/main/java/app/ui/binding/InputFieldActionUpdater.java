/*
 * Model listener that reads the input action enum from the field's model and applies it to the
 * stock input field whenever the model changes.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockInputField;

public final class InputFieldActionUpdater implements Model.Listener {
    public final StockInputField target;

    public InputFieldActionUpdater(StockInputField stockInputField) {
        target = stockInputField;
    }

    @Override
    public void onChanged() {
        // The enum is cast without a null check, so whatever the model holds, null included, is
        // passed on.
        NavInputField.InputAction inputAction =
                (NavInputField.InputAction) target.model.getEnum(NavInputField.InputFieldProperty.INPUT_ACTION);

        target.setInputAction(inputAction);
    }
}
