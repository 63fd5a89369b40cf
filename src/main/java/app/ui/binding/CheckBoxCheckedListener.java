/*
 * Passes each checked-state change of the view to every callback stored under
 * STATE_CHANGE_LISTENER in the check box model.
 */
package app.ui.binding;

import android.widget.CompoundButton;

import com.obsatro.navui.controlport.NavCheckBox;
import com.obsatro.navui.stockcontrolport.StockCheckBox;

import app.model.ModelReader;
import app.text.FocusChangeListener;

import java.util.Iterator;

/**
 * Handles check box checked state changes in views.
 */
public final class CheckBoxCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final StockCheckBox checkBox;

    public CheckBoxCheckedListener(StockCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        ModelReader<NavCheckBox.CheckBoxProperty> model = this.checkBox.model;
        // Without a model, no callback is called and the change is ignored.
        if (model != null) {
            for (Iterator iterator = model.getModelCallbacks(NavCheckBox.CheckBoxProperty.STATE_CHANGE_LISTENER).iterator(); iterator.hasNext();) {
                FocusChangeListener listener = (FocusChangeListener) iterator.next();
                // Each callback must be a FocusChangeListener. It receives the CompoundButton that
                // changed, not the StockCheckBox field, together with the new state.
                listener.onFocusChanged(checkBox, isChecked);
            }
        }
    }
}
