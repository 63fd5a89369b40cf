/*
 * On each model change, records whether the primary or the secondary road shield text is present,
 * refreshes the shields, marks the layout dirty and lays out the bubble again.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadBubbleView;
import com.obsatro.navui.viewkit.NavMohawkRoadBubbleView;

public final class RoadBubbleShieldUpdater implements Model.Listener {

    public final SigMohawkRoadBubbleView view;

    @Override
    public final void onChanged() {
        SigMohawkRoadBubbleView view = this.view;

        view.flags.hasRoadShields = view.getBubbleText(NavMohawkRoadBubbleView.RoadBubbleViewKey.PRIMARY_ROAD_SHIELD_TEXT)
                || view.getBubbleText(NavMohawkRoadBubbleView.RoadBubbleViewKey.SECONDARY_ROAD_SHIELD_TEXT);
        view.updateRoadShields();
        // The dirty flag is set before layoutBubble is called, so that call runs with it already
        // on.
        view.layoutDirty = true;
        view.layoutBubble();
    }

    public RoadBubbleShieldUpdater(SigMohawkRoadBubbleView view) {
        this.view = view;
    }
}
