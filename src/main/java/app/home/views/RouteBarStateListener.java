/*
 * Keeps the ETA spacer in step with the route bar state on each model change. The PROGRESS state
 * collapses the spacer to height 0. Every other state, including an unset one, has the presenter
 * recompute the height.
 */
package app.home.views;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;

public final class RouteBarStateListener implements Model.Listener {
    public final RouteBarPresenter controller;

    @Override
    public final void onChanged() {
        RouteBarPresenter controller = this.controller;
        Model model = controller.model;
        NavHomeView.HomeViewAttribute property = NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE;
        NavRouteBarView.RouteBarSection routeBarState = (NavRouteBarView.RouteBarSection)model.getEnum(property);
        if(NavRouteBarView.RouteBarSection.PROGRESS.equals(routeBarState)) {
            controller.setEtaSpacerHeight(0);
            return;
        }
        controller.updateEtaHeight();
    }

    public RouteBarStateListener(RouteBarPresenter routeBarPresenter) {
        controller = routeBarPresenter;
    }
}
