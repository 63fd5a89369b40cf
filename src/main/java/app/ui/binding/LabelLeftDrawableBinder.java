/*
 * Updates only the left compound drawable of a stock label from its model's LEFT_DRAWABLE
 * attribute each time the model changes.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockLabel;

public final class LabelLeftDrawableBinder implements Model.Listener {
    public final StockLabel label;

    public LabelLeftDrawableBinder(StockLabel stockLabel) {
        this.label = stockLabel;
    }

    @Override
    public final void onChanged() {
        Drawable[] compoundDrawables = this.label.getCompoundDrawables();
        // Slots 1 to 3 (top, right, bottom) are passed back unchanged; if the model yields null,
        // the left slot is cleared.
        this.label.setCompoundDrawablesWithIntrinsicBounds(this.label.modelHandle.getDrawable(NavLabel.Attribute.LEFT_DRAWABLE, this.label.getContext()), compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }
}
