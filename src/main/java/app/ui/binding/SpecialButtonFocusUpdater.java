/*
 * Model listener that stores the special button's focus mode flag, false when unset, and makes the
 * button focusable only while that flag is true.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockSpecialButton;

public final class SpecialButtonFocusUpdater implements Model.Listener {
    public final StockSpecialButton target;

    public SpecialButtonFocusUpdater(StockSpecialButton stockSpecialButton) {
        target = stockSpecialButton;
    }

    @Override
    public void onChanged() {
        // The flag is kept boxed on the button, so other code can read the last focus mode.
        target.enterKeyPressed = Boolean.valueOf(target.model.getBoolean(NavSpecialButton.Attribute.FOCUS_MODE, false));
        // The button is focusable only while the model is in focus mode
        target.setFocusable(target.enterKeyPressed.booleanValue());
    }
}
