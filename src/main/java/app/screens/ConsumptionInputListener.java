/*
 * Copies the consumption text from the model into the target item as a short watt-hour value each
 * time the model reports a change.
 */
package app.screens;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavEvConstantSpeedConsumptionView;

import java.util.Objects;

public final class ConsumptionInputListener implements Model.Listener {
    public final ConstantSpeedConsumptionScreen.ConsumptionItem target;
    public final Model model;

    public ConsumptionInputListener(ConstantSpeedConsumptionScreen.ConsumptionItem target, Model model) {
        this.target = target;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        ConstantSpeedConsumptionScreen.ConsumptionItem target = this.target;
        Model model = this.model;
        // A null target fails here with NullPointerException before the model is read.
        Objects.requireNonNull(target);
        CharSequence charSequence = model.getCharSequence(NavEvConstantSpeedConsumptionView.ConstantSpeedConsumptionAttribute.CONSUMPTION_INPUT_TEXT);
        // an empty input counts as zero consumption
        try {
            // Short.valueOf accepts only whole numbers from -32768 to 32767. "150" stores 150,
            // while "40000" or "12.5" throws NumberFormatException and leaves the old value in
            // place.
            target.consumption.consumptionInWh = charSequence != null && charSequence.length() > 0
                    ? Short.valueOf(charSequence.toString()).shortValue() : (short) 0;
        } catch (NumberFormatException e) {
            // input that is not a whole number in range keeps the previous value
        }
    }
}
