/*
 * On each change, copies the model's show-speeding-warning flag into the speed bubble view and
 * then has the view apply its speeding state.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSpeedBubbleView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;

/**
 * Listener that updates the speeding style based on the model.
 */
public final class SpeedBubbleWarningBinder implements Model.Listener {
    public final SigSpeedBubbleView view;

    public SpeedBubbleWarningBinder(final SigSpeedBubbleView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        // The flag is stored before updateSpeedingState is called, so that order must hold if the
        // method reads it.
        view.speedingStyleEnabled = view.model.getBoolean(NavSpeedBubbleView.SpeedBubbleKey.SHOW_SPEEDING_WARNING);

        view.updateSpeedingState();
    }
}
