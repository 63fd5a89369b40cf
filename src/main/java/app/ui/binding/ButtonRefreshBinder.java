/*
 * Asks the stock button to restore its selection after every model change, whichever property
 * changed.
 */
package app.ui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockButton;

public final class ButtonRefreshBinder implements Model.Listener {
    public final StockButton button;

    public ButtonRefreshBinder(StockButton stockButton) {
        this.button = stockButton;
    }

    @Override
    public final void onChanged() {
        this.button.restoreSelection();
    }
}
