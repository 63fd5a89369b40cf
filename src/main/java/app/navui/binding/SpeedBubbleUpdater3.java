/*
 * On each model change, copies the speeding-warning foreground-color flag from the bubble's model
 * into speedingFirst and then has the bubble recompute its speeding state, so the recompute sees
 * the new flag.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSpeedBubbleView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;

public final class SpeedBubbleUpdater3 implements Model.Listener {
    public final SigSpeedBubbleView speedBubbleView;

    public SpeedBubbleUpdater3(SigSpeedBubbleView speedBubbleView) {
        this.speedBubbleView = speedBubbleView;
    }

    @Override
    public final void onChanged() {
        SigSpeedBubbleView speedBubbleView = this.speedBubbleView;
        NavSpeedBubbleView.SpeedBubbleKey speedBubbleKey = NavSpeedBubbleView.SpeedBubbleKey.FOREGROUND_COLOR_SPEEDING_WARNING;
        speedBubbleView.speedingFirst = speedBubbleView.model.getBoolean(speedBubbleKey);
        speedBubbleView.updateSpeedingState();
    }
}
