/*
 * Whenever the home view model changes, copies the junction view mode from that model into the
 * home view's junctionViewMode field.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavHomeView;

import app.navview.ViewVisibilityState;

/**
 * When the home junction view mode changes, store it in the home view.
 *
 * @see NavHomeView.HomeViewAttribute#JUNCTION_VIEW_MODE
 */
public final class HomeJunctionModeListener implements Model.Listener {
    public final SigHomeView homeView;

    @Override
    public final void onChanged() {
        SigHomeView homeView = this.homeView;
        Model model = homeView.model;
        // With no model attached, the stored mode keeps its previous value rather than being
        // cleared.
        if (model != null) {
            homeView.junctionViewMode = (ViewVisibilityState) model.getEnum(NavHomeView.HomeViewAttribute.JUNCTION_VIEW_MODE);
        }
    }

    public HomeJunctionModeListener(SigHomeView homeView) {
        this.homeView = homeView;
    }
}
