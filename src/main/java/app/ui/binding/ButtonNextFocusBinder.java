/*
 * On each model change, reads the NEXT_FOCUS object from a stock button's model and applies its
 * focus targets to the button's view.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockButton;

import app.text.FocusIds;

public final class ButtonNextFocusBinder implements Model.Listener {
    public final StockButton button;

    public ButtonNextFocusBinder(StockButton stockButton) {
        this.button = stockButton;
    }

    @Override
    public final void onChanged() {
        FocusIds focusIds = (FocusIds) this.button.model.getObject(NavButton.ButtonProperty.NEXT_FOCUS);
        // A null value leaves the view's existing focus neighbours as they are.
        if (focusIds != null) {
            focusIds.applyNextFocusIds(this.button.getView());
        }
    }
}
