/*
 * Model listener that turns the model's popup visibility flag into press and tracking events on
 * the slider, as if the user had started or ended a touch.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavSlider;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockSlider;

public final class SliderPopupVisibilityUpdater implements Model.Listener {
    public final StockSlider target;

    public SliderPopupVisibilityUpdater(StockSlider stockSlider) {
        target = stockSlider;
    }

    @Override
    public void onChanged() {
        // visibility=true means that we start showing the popup. Pass a change event to the SeekBar UI
        Boolean visibility = target.model.getBoolean(NavSlider.Attribute.POPUP_VISIBILITY, false);
        // To show the popup, the slider is pressed first and tracking started after. To hide it,
        // tracking is stopped before the slider is released.
        if (visibility) {
            target.setPressed(true);
            target.onStartTrackingTouch(target);
        } else {
            target.onStopTrackingTouch(target);
            target.setPressed(false);
            // The slider is invalidated so it redraws without the pressed look.
            target.invalidate();
        }
    }
}
