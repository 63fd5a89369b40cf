/*
 * Model listener that copies the number-localisation flag from the label's model, with false as
 * the fallback, then reruns the label's change handling.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockLabel;

public final class LabelLocaliseUpdater implements Model.Listener {
    public final StockLabel target;

    public LabelLocaliseUpdater(StockLabel stockLabel) {
        target = stockLabel;
    }

    @Override
    public void onChanged() {
        target.localiseNumbers = target.modelHandle.getBoolean(NavLabel.Attribute.SHOULD_LOCALISE_NUMBERS_IN_STRINGS, false);
        // This call runs after the flag is stored so the label redraws with the current setting.
        target.onChanged();
    }
}
