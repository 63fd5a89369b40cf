/*
 * Model listener that copies the typed speed from the constant-speed consumption view into the
 * owning consumption item's speedInKmh on each model change.
 */
package app.screens;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavEvConstantSpeedConsumptionView;

public final class SpeedInputWatcher implements Model.Listener {

    public final ConstantSpeedConsumptionScreen.ConsumptionItem owner;

    public final Model model;

    public SpeedInputWatcher(ConstantSpeedConsumptionScreen.ConsumptionItem owner, Model model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        ConstantSpeedConsumptionScreen.ConsumptionItem owner = this.owner;
        Model model = this.model;
        CharSequence speedInputText = model.getCharSequence(NavEvConstantSpeedConsumptionView.ConstantSpeedConsumptionAttribute.SPEED_INPUT_TEXT);
        short speed;
        // Empty or null text becomes speed 0. Text that is not a number, or lies outside
        // -32768..32767, keeps the previous speed.
        if (speedInputText != null && speedInputText.length() > 0) {
            try {
                // Short.valueOf accepts a leading sign, so "-5" gives -5 and "120" gives 120;
                // "7.5", " 7" or "40000" throw and return early, leaving speedInKmh unchanged.
                speed = Short.valueOf(speedInputText.toString()).shortValue();
            } catch (NumberFormatException e) {
                return;
            }
        } else {
            // Clearing the field sets the speed to 0 rather than keeping the old value.
            speed = 0;
        }

        owner.consumption.speedInKmh = speed;
    }

}
