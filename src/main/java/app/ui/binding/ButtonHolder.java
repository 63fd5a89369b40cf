/*
 * Keeps a StockButton for use as a CrossfadeDrawable listener.
 */
package app.ui.binding;

import com.obsatro.navui.stockcontrolport.StockButton;

public final class ButtonHolder implements CrossfadeDrawable.Listener {

    public final StockButton button;

    public ButtonHolder(StockButton button) {
        this.button = button;
    }
}
