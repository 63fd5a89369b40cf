/*
 * Keeps the speed bubble's stacked-road flag in step with the model and rebuilds the bubble's
 * layout when the flag changes.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSpeedBubbleView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;

/**
 * Binds {@link SigSpeedBubbleView#contentDirty}, {@link
 * SigSpeedBubbleView#visibility}:{@code .showStackedRoad} and invokes {@link
 * SigSpeedBubbleView#rebuildLayout()}.
 */
public final class StackedRoadButtonBinder implements Model.Listener {
    public final SigSpeedBubbleView speedBubbleView;

    public StackedRoadButtonBinder(SigSpeedBubbleView speedBubbleView) {
        this.speedBubbleView = speedBubbleView;
    }

    @Override
    public void onChanged() {
        SigSpeedBubbleView view = speedBubbleView;
        Boolean stackedRoadActive;

        // Work happens only when the model value differs from the view's current flag, so repeated
        // notifications with the same value skip the rebuild; contentDirty and the flag are set
        // before rebuildLayout is called.
        if ((stackedRoadActive = view.model.getBoolean(
                NavSpeedBubbleView.SpeedBubbleKey.STACKED_ROAD_BUTTON_ACTIVE))
                != view.visibility.showStackedRoad) {
            view.contentDirty = true;
            view.visibility.showStackedRoad = stackedRoadActive;
            view.rebuildLayout();
        }
    }
}
