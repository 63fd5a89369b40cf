/*
 * Copies the road bubble visible flag into the bubble view, marks its layout dirty, then refreshes
 * the road shields and lays out the bubble again.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadBubbleView;
import com.obsatro.navui.viewkit.NavMohawkRoadBubbleView;

public final class RoadBubbleVisibilityUpdater implements Model.Listener {
    public final SigMohawkRoadBubbleView view;

    public RoadBubbleVisibilityUpdater(SigMohawkRoadBubbleView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        view.roadBubbleEnabled = view.model.getBoolean(NavMohawkRoadBubbleView.RoadBubbleViewKey.ROAD_BUBBLE_VIEW_VISIBLE);
        // The flag and the dirty marker are stored before the two refresh calls, which then run on
        // the updated view state.
        view.layoutDirty = true;
        view.updateRoadShields();
        view.layoutBubble();
    }
}
