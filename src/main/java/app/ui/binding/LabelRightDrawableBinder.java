/*
 * Updates only the right compound drawable of a stock label from its model's RIGHT_DRAWABLE
 * attribute each time the model changes.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockLabel;

public final class LabelRightDrawableBinder implements Model.Listener {
    public final StockLabel label;

    public LabelRightDrawableBinder(StockLabel stockLabel) {
        this.label = stockLabel;
    }

    @Override
    public final void onChanged() {
        Drawable[] compoundDrawables = this.label.getCompoundDrawables();
        // Slots 0, 1 and 3 (left, top, bottom) are passed back unchanged; if the model yields
        // null, the right slot is cleared.
        this.label.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], this.label.modelHandle.getDrawable(NavLabel.Attribute.RIGHT_DRAWABLE, this.label.getContext()), compoundDrawables[3]);
    }
}
