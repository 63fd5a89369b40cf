/*
 * Re-syncs the home view on every model change: top margins first, then the route options button
 * styling, then the ETA panel and route options button updates.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteOptionsButtonView;

import app.navview.NavigationMode;

public final class HomeViewModeListener implements Model.Listener {
    public final SigHomeView homeView;

    public HomeViewModeListener(final SigHomeView homeView) {
        super();
        this.homeView = homeView;
    }

    @Override
    public void onChanged() {
        homeView.updateTopMargins();

        final NavigationMode mode = homeView.screenMode;
        // In INTERACTIVE mode the flag keeps its previous value; in any other mode it is true
        // exactly when the route bar visibility is VISIBLE.
        if (mode != NavigationMode.INTERACTIVE) {
            final boolean matchRouteBarStyle = NavHomeView.Visibility2.VISIBLE.equals(
                    homeView.model.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY));
            homeView.routeOptionsButton.getModel().putBoolean(
                    NavRouteOptionsButtonView.Attributes.MATCH_ROUTE_BAR_STYLE, matchRouteBarStyle);
        }

        homeView.updateEtaPanelStandalone();
        homeView.updateRouteOptionsButton();
    }
}
