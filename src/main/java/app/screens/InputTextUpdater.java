/*
 * Copies the model's INPUT_TEXT into the charging mode item's label as a String on every model
 * change; a null text sets the label to null instead of keeping the old label.
 */
package app.screens;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavEvChargingModeView;

public final class InputTextUpdater implements Model.Listener {
    public final ChargingModesScreen.ChargingModeItem target;

    public final Model model;

    @Override
    public final void onChanged() {
        ChargingModesScreen.ChargingModeItem target = this.target;
        Model model = this.model;
        CharSequence charSequence = model.getCharSequence(NavEvChargingModeView.ChargingModeAttribute.INPUT_TEXT);

        target.label = charSequence != null ? charSequence.toString() : null;
    }

    public InputTextUpdater(ChargingModesScreen.ChargingModeItem target, Model model) {
        this.target = target;
        this.model = model;
    }
}
