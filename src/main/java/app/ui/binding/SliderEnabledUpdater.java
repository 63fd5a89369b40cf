/*
 * Model listener that enables or disables the slider from the model's enabled flag.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavSlider;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockSlider;

public final class SliderEnabledUpdater implements Model.Listener {
    public final StockSlider target;

    public SliderEnabledUpdater(StockSlider stockSlider) {
        target = stockSlider;
    }

    @Override
    public void onChanged() {
        Boolean is = target.model.getBoolean(NavSlider.Attribute.SLIDER_ENABLED);
        // When the flag is unset, the slider keeps its current enabled state and nothing changes.
        if (is != null) {
            target.setEnabled(is);
        }
    }
}
