/*
 * On each model change, copies the model's TEXT value, resolved with the view's context, into the
 * check box label.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavCheckBox;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockCheckBox;

/**
 * Binds check box text to appropriate property of a view.
 */
public final class CheckBoxTextBinding implements Model.Listener {

    public final StockCheckBox checkBox;

    public CheckBoxTextBinding(StockCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onChanged() {
        StockCheckBox checkBox = this.checkBox;
        String text = checkBox.model.getString(NavCheckBox.CheckBoxProperty.TEXT, checkBox.getContext());
        // A null text keeps the label that is already shown.
        if (text != null) {
            checkBox.setText(text);
        }
    }
}
