/*
 * On each home model change, a route bar in the progress state recomputes the ETA panel
 * visibility. Any other state runs the transition animator. Both cases then update the standalone
 * ETA panel.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;

/**
 * Listener which updates the route bar state based on model values.
 */
public final class HomeRouteBarStateBinder implements Model.Listener {
    public final SigHomeView view;

    public HomeRouteBarStateBinder(final SigHomeView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        // Calling equals on the constant keeps a null state from throwing and sends it to the else
        // branch.
        if (NavRouteBarView.RouteBarSection.PROGRESS
                .equals(view.model.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE))) {
            view.updateEtaPanelVisibility();
        } else {
            view.transitionAnimator.runTransitions();
        }
        view.updateEtaPanelStandalone();
    }
}
