/*
 * Attaches the shared touch listener of an up/down button pair to both buttons, but only once the
 * model holds at least one touch listener callback.
 */
package app.ui.binding;

import app.screen.NavUtils;
import com.obsatro.navui.controlport.NavUpDownButtons;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockUpDownButtons;

public final class UpDownTouchBinder implements Model.Listener
{

    public final StockUpDownButtons upDownButtons;

    @Override
    public final void onChanged()
    {
        // An empty callback collection leaves any existing touch listeners in place; this binder
        // never removes them.
        if (!NavUtils.isEmptyCollection(upDownButtons.model.getModelCallbacks(NavUpDownButtons.Attribute.TOUCH_LISTENER))) {
            upDownButtons.upButton.getView().setOnTouchListener(upDownButtons.touchListener);
            upDownButtons.downButton.getView().setOnTouchListener(upDownButtons.touchListener);
        }
    }

    public UpDownTouchBinder(StockUpDownButtons upDownButtons)
    {
        this.upDownButtons = upDownButtons;
    }
}
