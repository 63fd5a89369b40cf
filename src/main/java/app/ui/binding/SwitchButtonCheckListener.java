/*
 * Reacts to a switch button's checked change by refreshing its drawable state. It then notifies
 * each STATE_CHANGE_LISTENER callback registered in its model of the side the switch moved to.
 */
package app.ui.binding;

import android.widget.CompoundButton;

import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.stockcontrolport.StockSwitchButton;

import app.model.ModelReader;
import app.text.SwitchButtonListener;

public final class SwitchButtonCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final StockSwitchButton switchButton;

    public SwitchButtonCheckListener(StockSwitchButton stockSwitchButton) {
        this.switchButton = stockSwitchButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The state change is drawn first, then the model callbacks are told.
        // The button redraws its track and thumb for the new checked state.
        this.switchButton.refreshDrawableState();
        ModelReader<NavSwitchButton.Attribute> modelReader = this.switchButton.model;
        // With no model attached, only the redraw happens and no callbacks run.
        if (modelReader != null) {
            // Checked maps to the RIGHT side and unchecked to LEFT.
            switchState(compoundButton, checked ? NavSwitchButton.Side.RIGHT : NavSwitchButton.Side.LEFT, modelReader);
        }
    }

    private static void switchState(CompoundButton compoundButton, NavSwitchButton.Side side, ModelReader<NavSwitchButton.Attribute> modelReader) {
        // Callbacks run in the order getModelCallbacks returns them, and each receives the same
        // compound button and side.
        for (SwitchButtonListener onSwitchButtonChange : modelReader.<SwitchButtonListener>getModelCallbacks(NavSwitchButton.Attribute.STATE_CHANGE_LISTENER)) {
            onSwitchButtonChange.onSwitchButtonChange(compoundButton, side);
        }
    }
}
