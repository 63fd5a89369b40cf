package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRoadSectionView;

import app.screen.NavUtils;

/**
 * A specialized listener that listens for model change notifications and updates the visibility of the
 * secondary nav sign depending on the nav sign visibility.
 */
public final class RoadSectionVisibilityListener implements Model.Listener {
    public final SigRoadSectionView roadSectionView;

    public RoadSectionVisibilityListener(SigRoadSectionView roadSectionView) {
        this.roadSectionView = roadSectionView;
    }

    /**
     * The secondary direction label is VISIBLE only when the secondary shield is visible and the
     * secondary direction is not empty. Otherwise it is GONE. The children are laid out again
     * only when the visibility actually changed.
     */
    @Override
    public final void onChanged() {
        final TextLabelsPresenter.SecondaryLabelSlot secondaryShieldSlot = roadSectionView.secondaryShieldState;
        final int visibility = NavUtils.isVisible(secondaryShieldSlot.label.getView())
                && roadSectionView.isNotEmpty(roadSectionView.getSecondaryText()) ? View.VISIBLE : View.GONE;
        if (NavUtils.setVisibilityIfChanged(roadSectionView.getSecondaryLabel().getView(), visibility)) {
            roadSectionView.relayoutChildren();
        }
    }
}
