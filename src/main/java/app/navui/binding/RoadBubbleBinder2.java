/*
 * Copies the road-bubble-enabled flag from the model into the view's roadBubbleVisible field and
 * lays out the bubble again on every change.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadBubbleView;
import com.obsatro.navui.viewkit.NavMohawkRoadBubbleView;

public final class RoadBubbleBinder2 implements Model.Listener {
    public final SigMohawkRoadBubbleView roadBubbleView;
    public final Model model;

    public RoadBubbleBinder2(
            SigMohawkRoadBubbleView roadBubbleView,
            Model model) {
        this.roadBubbleView = roadBubbleView;
        this.model = model;
    }

    @Override
    public void onChanged() {
        SigMohawkRoadBubbleView view = roadBubbleView;
        Model model = this.model;
        view.roadBubbleVisible =
                model.getBoolean(NavMohawkRoadBubbleView.RoadBubbleViewKey.ROAD_BUBBLE_VIEW_ENABLED);
        // Shields are refreshed and the layout marked dirty only when both flags are set;
        // layoutBubble still runs when they are not.
        if (view.roadBubbleVisible && view.roadBubbleEnabled) {
            view.updateRoadShields();
            view.layoutDirty = true;
        }
        view.layoutBubble();
    }
}
