/*
 * Model listener that copies the number-localisation flag from the button's model into the button,
 * then runs the button's own change handling again.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockButton;

public final class ButtonLocaliseUpdater implements Model.Listener {
    public final StockButton target;

    public ButtonLocaliseUpdater(StockButton stockButton) {
        target = stockButton;
    }

    @Override
    public void onChanged() {
        target.localiseNumbers = target.model.getBoolean(NavButton.ButtonProperty.SHOULD_LOCALISE_NUMBERS_IN_STRINGS, true);
        // The flag is stored before this call, so the button's redraw sees the new value.
        target.onChanged();
    }
}
