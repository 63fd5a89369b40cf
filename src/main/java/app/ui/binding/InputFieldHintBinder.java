/*
 * Refreshes an input field's hint from its model on each change. It stores the resolved text on
 * the view, sets it as the hint and then reapplies the view's own typeface.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockInputField;

public final class InputFieldHintBinder implements Model.Listener {

    public final StockInputField view;

    public InputFieldHintBinder(final StockInputField view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        final StockInputField view = this.view;
        view.hintText = view.model.getString(NavInputField.InputFieldProperty.HINT, view.getContext());
        view.setHint(view.hintText);
        view.setNavTypeface(view.navTypeface);
    }
}
