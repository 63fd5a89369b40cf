/*
 * Model listener that sets the label view's visibility from the model's visibility enum each time
 * the model changes.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockLabel;

import app.navview.Visibility2;
import app.screen.NavUtils;

public final class LabelVisibilityUpdater implements Model.Listener {
    public final StockLabel target;

    public LabelVisibilityUpdater(StockLabel stockLabel) {
        target = stockLabel;
    }

    @Override
    public void onChanged() {
        Visibility2 vis = (Visibility2) target.modelHandle.getEnum(NavLabel.Attribute.VISIBILITY);
        // When no visibility is stored, the view is left as it is.
        if (vis != null) {
            // The helper is given the enum's raw value, and by its name sets it only when the
            // value differs.
            NavUtils.setVisibilityIfChanged(target.getView(), vis.value);
        }
    }
}
