package app.ui.binding;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockInputField;

/**
 * Recomputes the field background from its validation state and whether it should be highlighted.
 */
public final class InputFieldModeUpdater implements Model.Listener {
    public final StockInputField target;

    public InputFieldModeUpdater(StockInputField stockInputField) {
        target = stockInputField;
    }

    @Override
    public void onChanged() {
        NavInputField.SelectionMode selectionMode = NavInputField.SelectionMode.NORMAL;
        Boolean focusMode = target.model.getBoolean(NavInputField.InputFieldProperty.FOCUS_MODE);

        /**
         * If the view is in touch mode there is no need to force focus state to the field as we
         * move the focus automatically with touch.
         */
        if (!target.isInTouchMode() && focusMode != null && focusMode.booleanValue()) {
            selectionMode = NavInputField.SelectionMode.HIGHLIGHT;
        }

        target.updateBackground((NavInputField.ValidationState) target.model.getEnum(NavInputField.InputFieldProperty.INPUT_MODE),
                selectionMode);
    }
}
