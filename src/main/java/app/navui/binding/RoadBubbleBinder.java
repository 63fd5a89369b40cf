/*
 * On each model change, stores in the view's flags what getBubbleText returns for the current
 * street name, refreshes the road shields, marks the layout dirty and lays the bubble out again,
 * in that order.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadBubbleView;
import com.obsatro.navui.viewkit.NavMohawkRoadBubbleView;

public final class RoadBubbleBinder implements Model.Listener {
    public final SigMohawkRoadBubbleView view;

    public RoadBubbleBinder(SigMohawkRoadBubbleView view) {
        super();
        this.view = view;
    }

    @Override
    public void onChanged() {
        final SigMohawkRoadBubbleView view = this.view;
        view.flags.hasSignpostText = view.getBubbleText(NavMohawkRoadBubbleView.RoadBubbleViewKey.CURRENT_STREET_NAME_TEXT);
        view.updateRoadShields();
        view.layoutDirty = true;
        view.layoutBubble();
    }
}
