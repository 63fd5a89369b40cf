/*
 * Model listener that passes the model's current level to the slider as its progress value each
 * time the model changes.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavSlider;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockSlider;

public final class SliderLevelUpdater implements Model.Listener {
    public final StockSlider target;

    public SliderLevelUpdater(StockSlider stockSlider) {
        target = stockSlider;
    }

    @Override
    public void onChanged() {
        // The Integer from the model is handed over as it is, with no null check.
        target.setProgressValue(target.model.getInt(NavSlider.Attribute.CURRENT_LEVEL));
    }
}
