/*
 * Copies the model's text-selected flag onto the input field on each change. The field then
 * selects all its text on focus only while the flag is true, and a missing flag counts as false.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockInputField;

public final class InputFieldSelectAllBinder implements Model.Listener {

    public final StockInputField view;

    public InputFieldSelectAllBinder(final StockInputField view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        final StockInputField view = this.view;
        final boolean selectionRequest = view.model.getBoolean(NavInputField.InputFieldProperty.INPUT_TEXT_SELECTED, false);
        view.setSelectAllOnFocus(selectionRequest);
    }
}
