/*
 * Sets the check box's checked state from the model's CHECKED value on each model change.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavCheckBox;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockCheckBox;

/**
 * Binds check box checked state to appropriate property of a view.
 */
public final class CheckBoxCheckedBinding implements Model.Listener {
    public final StockCheckBox checkBox;

    public CheckBoxCheckedBinding(StockCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onChanged() {
        StockCheckBox checkBox = this.checkBox;
        // A missing CHECKED value falls back to false, which leaves the box unchecked.
        checkBox.setChecked(checkBox.model.getBoolean(NavCheckBox.CheckBoxProperty.CHECKED, false));
    }
}
