/*
 * Model listener that selects the drawable level of the stacked road candidate icon's background
 * from the road type enum in the model.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigStackedRoadCandidateView;

import d.a.a.v3.shield.PrilaRiaField;
import d.a.a.v3.shield.RoadType;

public final class StackedRoadBridgeLevelBinder implements Model.Listener {
    public final SigStackedRoadCandidateView view;
    public final Model model;

    public StackedRoadBridgeLevelBinder(final SigStackedRoadCandidateView view, final Model model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        // The ordinal maps directly to the level: ordinal 0 gives level 0, ordinal 1 gives level
        // 1, and any other road type throws IllegalArgumentException.
        int ordinal = ((RoadType) model.getEnum(PrilaRiaField.ROAD_TYPE_ICON)).ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new IllegalArgumentException("stacked road candidate bridge type should be assigned");
            }
            view.icon.getBackgroundImageDrawable().setLevel(1);
        } else {
            view.icon.getBackgroundImageDrawable().setLevel(0);
        }
    }
}
