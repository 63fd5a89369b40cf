/*
 * On each model change, shows or hides the nip presenter of the home panel layout, but only while
 * the route options button mode is ROUTE_OPTIONS_AND_CLEAR_ROUTE; in any other mode its visibility
 * stays as it was.
 */
package app.home.views;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

public final class RouteOptionsModeListener implements Model.Listener {
    public final HomePanelLayout controller;

    @Override
    public final void onChanged() {
        HomePanelLayout controller = this.controller;
        Model model = controller.model;
        NavHomeView.HomeViewAttribute property = NavHomeView.HomeViewAttribute.ROUTE_OPTIONS_PANEL_BUTTON_MODE;
        NavHomeView.RouteOptionsPanelButtonMode buttonMode = (NavHomeView.RouteOptionsPanelButtonMode)model.getEnum(property);
        if(buttonMode == NavHomeView.RouteOptionsPanelButtonMode.ROUTE_OPTIONS_AND_CLEAR_ROUTE) {
            MapControlsPanel presenter = controller.nipPresenter;
            NavHomeView.HomeViewAttribute popupActiveAttribute = NavHomeView.HomeViewAttribute.MAP_CONTEXT_POPUP_ACTIVE;
            boolean popupActive = controller.model.getBoolean(popupActiveAttribute, false);
            // Visible exactly when no map context popup is active; an unset popup flag counts as
            // false and shows the presenter.
            presenter.setVisible(!popupActive);
        }
    }

    public RouteOptionsModeListener(HomePanelLayout controller) {
        this.controller = controller;
    }
}
