/*
 * On every model change, copies the show-current-road flag into the speed bubble view, marks its
 * content dirty and rebuilds its layout, in that order, so the rebuild sees the new flag.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSpeedBubbleView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;

public final class SpeedBubbleListener implements Model.Listener {

    public final SigSpeedBubbleView speedBubbleView;

    public SpeedBubbleListener(final SigSpeedBubbleView speedBubbleView) {
        this.speedBubbleView = speedBubbleView;
    }

    @Override
    public void onChanged() {
        speedBubbleView.showRoadElements = speedBubbleView.model.getBoolean(NavSpeedBubbleView.SpeedBubbleKey.SHOW_CURRENT_ROAD);
        speedBubbleView.contentDirty = true;
        speedBubbleView.rebuildLayout();
    }
}
