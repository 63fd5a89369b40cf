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
     * The secondary sign is VISIBLE only when the main sign is visible and the parent accepts the
     * secondary content. Otherwise it is GONE. The parent is notified only when the visibility
     * actually changed.
     */
    @Override
    public final void onChanged() {
        RoadSectionBaseView.NavSignVisibilityHandler handler = roadSectionView.navSignVisibilityHandler;
        RoadSectionBaseView parent;
        int visibility;
        if (NavUtils.isViewVisible(handler.navSign.getView())
                && (parent = handler.parentView).shouldShowSecondary(parent.getSecondaryContent())) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        if (NavUtils.setVisibilityIfChanged(handler.parentView.getSecondaryNavSign().getView(), visibility)) {
            handler.parentView.onSecondaryVisibilityChanged();
        }
    }
}
