/*
 * On each change of the up/down buttons model, attaches or detaches the buttons' own up and down
 * long-click listeners on two button models. In both branches, the first model takes
 * upLongClickListener and the second takes downLongClickListener, under the button
 * LONG_CLICK_LISTENER key.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavUpDownButtons;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockUpDownButtons;

import app.screen.NavUtils;

/**
 * Registers the long click listeners on both button models only while
 * the up/down buttons model has long click listeners.
 */
public final class UpDownLongClickBinding implements Model.Listener {
    public final StockUpDownButtons upDownButtons;
    /**
     * Receives upLongClickListener, while secondModel receives downLongClickListener.
     */
    public final FilterModel firstModel;
    public final FilterModel secondModel;

    public UpDownLongClickBinding(StockUpDownButtons upDownButtons, FilterModel firstModel, FilterModel secondModel) {
        this.upDownButtons = upDownButtons;
        this.firstModel = firstModel;
        this.secondModel = secondModel;
    }

    @Override
    public final void onChanged() {
        StockUpDownButtons upDownButtons = this.upDownButtons;
        Model firstModel = this.firstModel;
        Model secondModel = this.secondModel;
        // An empty callback collection on the up/down model removes both listeners; any registered
        // callback adds them.
        if (NavUtils.isEmptyCollection(upDownButtons.model.getModelCallbacks(NavUpDownButtons.Attribute.LONG_CLICK_LISTENER))) {
            NavButton.ButtonProperty attribute = NavButton.ButtonProperty.LONG_CLICK_LISTENER;
            firstModel.removeModelCallback(attribute, upDownButtons.upLongClickListener);
            secondModel.removeModelCallback(attribute, upDownButtons.downLongClickListener);
        } else {
            NavButton.ButtonProperty attribute = NavButton.ButtonProperty.LONG_CLICK_LISTENER;
            // Adding runs on every change while callbacks exist, so repeated changes call
            // addModelCallback again with the same listeners.
            firstModel.addModelCallback(attribute, upDownButtons.upLongClickListener);
            secondModel.addModelCallback(attribute, upDownButtons.downLongClickListener);
        }
    }
}
