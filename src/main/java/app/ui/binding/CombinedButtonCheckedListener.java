/*
 * Turns each checked-state change of the combined button into a side and hands it to every
 * callback stored under STATE_CHANGE_LISTENER.
 */
package app.ui.binding;

import android.widget.CompoundButton;

import com.obsatro.navui.controlport.NavCombinedButton;
import com.obsatro.navui.stockcontrolport.StockCombinedButton;

import app.model.ModelReader;
import app.text.CombinedButtonListener;

import java.util.Iterator;

/**
 * Handles combined button checked state changes in views.
 */
public final class CombinedButtonCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final StockCombinedButton combinedButton;

    public CombinedButtonCheckedListener(StockCombinedButton combinedButton) {
        this.combinedButton = combinedButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        ModelReader<NavCombinedButton.CombinedButtonProperty> model = this.combinedButton.model;
        // Without a model, the change is ignored.
        if (model != null) {
            // Checked maps to RIGHT and unchecked to LEFT; for example, toggling to checked calls
            // each listener with RIGHT.
            NavCombinedButton.Position2 side = isChecked ? NavCombinedButton.Position2.RIGHT : NavCombinedButton.Position2.LEFT;
            for (Iterator iterator = model.getModelCallbacks(NavCombinedButton.CombinedButtonProperty.STATE_CHANGE_LISTENER).iterator(); iterator.hasNext();) {
                // Each callback must be a CombinedButtonListener, and it receives the
                // CompoundButton that changed.
                CombinedButtonListener listener = (CombinedButtonListener) iterator.next();
                listener.onCombinedButton(checkBox, side);
            }
        }
    }
}
