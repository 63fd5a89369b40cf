/*
 * Recomputes whether a speed bubble shows its road section, pushes that state to the view, then
 * marks the content dirty and rebuilds the layout.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSpeedBubbleView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;

/**
 * Updates the road shield state of a {@link SigSpeedBubbleView} and rebuilds its layout.
 */
public final class SpeedBubblePrilaRiaUpdater implements Model.Listener {
    public final SigSpeedBubbleView view;

    public SpeedBubblePrilaRiaUpdater(final SigSpeedBubbleView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // The road section is shown when either the primary or the secondary shield text is
        // non-empty; it is hidden only when both are empty.
        view.visibility.showRoadSection =
                view.hasNonEmptyText(NavSpeedBubbleView.SpeedBubbleKey.PRIMARY_ROAD_SHIELD_TEXT) ||
                        view.hasNonEmptyText(NavSpeedBubbleView.SpeedBubbleKey.SECONDARY_ROAD_SHIELD_TEXT);
        view.updateRoadSectionState();

        view.contentDirty = true;
        view.rebuildLayout();
    }
}
