/*
 * Copies the speed limit shield type from a configurable speed bubble model into the speeding
 * indicator model and the road bubble model of the bubble view. After each change, both child
 * models hold the same shield type.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigConfigurableSpeedBubbleView;
import com.obsatro.navui.viewkit.NavConfigurableSpeedBubbleView;
import com.obsatro.navui.viewkit.NavMohawkRoadBubbleView;
import com.obsatro.navui.viewkit.NavMohawkSpeedingIndicatorView;
import com.obsatro.navui.viewkit.NavSpeedLimitView;

/**
 * Keeps the shield type in sync in the speeding indicator and the road bubble view.
 */
public final class SpeedBubbleModelListener implements Model.Listener {
    public final SigConfigurableSpeedBubbleView bubbleView;
    /**
     * The model read on change is the one passed to the constructor, kept separately from the
     * bubble view.
     */
    public final Model model;

    @Override
    public final void onChanged() {
        SigConfigurableSpeedBubbleView bubbleView = this.bubbleView;
        Model model = this.model;
        // Whatever value is read, null included, is written to both child models without a check.
        NavSpeedLimitView.ShieldType shieldType = (NavSpeedLimitView.ShieldType) model.getEnum(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.SPEED_LIMIT_SHIELD_TYPE);
        bubbleView.speedingIndicatorModel.putEnum(NavMohawkSpeedingIndicatorView.SpeedingIndicatorViewKey.SPEED_LIMIT_SHIELD_TYPE, shieldType);
        bubbleView.roadBubbleModel.putEnum(NavMohawkRoadBubbleView.RoadBubbleViewKey.SHIELD_TYPE, shieldType);
    }

    public SpeedBubbleModelListener(SigConfigurableSpeedBubbleView bubbleView, Model model) {
        this.bubbleView = bubbleView;
        this.model = model;
    }
}
