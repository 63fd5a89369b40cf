/*
 * Model listener that forwards the slider's popup text to its popup button. While the model holds
 * no popup text, the slider's own label is used.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavSlider;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockSlider;

public final class SliderPopupTextUpdater implements Model.Listener {
    public final StockSlider target;

    public SliderPopupTextUpdater(StockSlider stockSlider) {
        target = stockSlider;
    }

    @Override
    public void onChanged() {
        String popupText = target.model.getString(NavSlider.Attribute.POPUP_TEXT);
        // labelEnabled is true only while the popup text is null.
        target.labelEnabled = popupText == null;
        // Null text is forwarded too, so the popup button text is cleared as well.
        target.popupButton.getModel().putString(NavButton.ButtonProperty.TEXT, popupText);
    }
}
