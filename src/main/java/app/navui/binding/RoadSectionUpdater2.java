package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRoadSectionView;

import app.screen.NavUtils;

/**
 * Updates the visibility of the primary shield container of a {@link SigRoadSectionView} and relayouts its
 * children when that visibility changed.
 */
public final class RoadSectionUpdater2 implements Model.Listener {
    public final SigRoadSectionView view;

    public RoadSectionUpdater2(final SigRoadSectionView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        final TextLabelsPresenter.PrimaryLabelSlot primaryShieldSlot = view.primaryShieldState;
        // The container is shown only when the shield wrapper is visible and the primary hint is
        // not empty.
        final int visibility = NavUtils.isVisible(primaryShieldSlot.label.getView()) && view.isNotEmpty(view.getPrimaryHint()) ? View.VISIBLE : View.GONE;
        // Children are laid out again only when the visibility actually changed.
        if (NavUtils.setVisibilityIfChanged(view.getContainer().getView(), visibility)) {
            view.relayoutChildren();
        }
    }
}
