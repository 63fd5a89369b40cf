/*
 * Mirrors the ENABLED property of a stock button's model onto the button each time the model
 * reports a change.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockButton;

public final class ButtonEnabledBinder implements Model.Listener {
    public final StockButton button;

    public ButtonEnabledBinder(StockButton stockButton) {
        this.button = stockButton;
    }

    @Override
    public final void onChanged() {
        Boolean enabled = this.button.getModel().getBoolean(NavButton.ButtonProperty.ENABLED);
        // When the property is unset, the button keeps its current state instead of being
        // disabled.
        if (enabled != null) {
            this.button.setEnabled(enabled.booleanValue());
        }
    }
}
