/*
 * Model listener for a road section view that, on each change, updates the view's primary shield
 * state and reads nothing from the model itself.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRoadSectionView;

/**
 * Informs the {@link SigRoadSectionView} that it should show itself.
 */
public final class RoadSectionShowListener implements Model.Listener {
    public final SigRoadSectionView sectionView;

    @Override
    public final void onChanged() {
        sectionView.primaryShieldState.update();
    }

    public RoadSectionShowListener(SigRoadSectionView sectionView) {
        this.sectionView = sectionView;
    }
}
