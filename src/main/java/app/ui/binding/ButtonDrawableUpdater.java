/*
 * Model listener that resolves the button model's drawable against the button's context and passes
 * it to the stock button each time the model changes.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockButton;

public final class ButtonDrawableUpdater implements Model.Listener {
    public final StockButton       target;

    public ButtonDrawableUpdater(StockButton stockButton) {
        target = stockButton;
    }

    @Override
    public void onChanged() {
        target.applyImageDrawable(target.model.getDrawable(NavButton.ButtonProperty.DRAWABLE, target.getContext()));
    }
}
