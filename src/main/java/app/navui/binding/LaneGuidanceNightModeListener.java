/*
 * Restyles the lane guidance view on each model change. It picks night or day colours, refreshes
 * the electronic toll view when the model asks for it, and then requests a layout.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLaneGuidanceView;
import com.obsatro.navui.viewkit.NavLaneGuidanceView;

public final class LaneGuidanceNightModeListener implements Model.Listener {

    public final SigLaneGuidanceView laneGuidanceView;

    public LaneGuidanceNightModeListener(final SigLaneGuidanceView laneGuidanceView) {
        this.laneGuidanceView = laneGuidanceView;
    }

    @Override
    public void onChanged() {
        // Without a model, the colours keep their previous values, but a layout is still requested
        // at the end.
        if (laneGuidanceView.model != null) {
            boolean nightMode = laneGuidanceView.getNightModeStateFromModel();
            laneGuidanceView.backgroundColorValue = nightMode ? laneGuidanceView.backgroundAltColor : laneGuidanceView.backgroundColor;
            laneGuidanceView.iconHighlightTint = nightMode ? laneGuidanceView.secondaryTextColor : laneGuidanceView.primaryTextColor;
            // Night mode switches to the alternate background, the secondary text colour for
            // highlighted icons and the highlight tint for plain icons.
            laneGuidanceView.iconTint = nightMode ? laneGuidanceView.highlightTint : laneGuidanceView.normalTint;
        }

        if (laneGuidanceView.model != null
                && laneGuidanceView.model.getBoolean(NavLaneGuidanceView.Attribute.SHOW_ELECTRONIC_TOLL_COLLECTION_VIEW, false)) {
            laneGuidanceView.updateElectronicTollView();
        }
        laneGuidanceView.requestLayoutNow();
    }
}
