/*
 * Model listener that refreshes route bar timing on each change. With a host screen and route
 * data, an on-route route shows its durations and any other route updates the ETA panel.
 */
package app.nav.ui;

import com.obsatro.navui.core.Model;

import app.core.value.RouteTask;
import app.screens.MainHomeScreen;
import app.nav.ui.screens.routebar.RouteBarController;

public final class RouteCheckListener implements Model.Listener {
    public final RouteBarController routeBarController;

    public RouteCheckListener(RouteBarController routeBarController) {
        this.routeBarController = routeBarController;
    }

    @Override
    public final void onChanged() {
        RouteBarController.ScreenHost host = this.routeBarController.mUi;
        // Nothing is updated when there is no host or no route data. The host must be a
        // MainHomeScreen or the cast throws.
        if (host != null) {
            RouteTask route = ((MainHomeScreen) host).routeTask.getRouteData();
            if (route != null) {
                if (route.isOnRoute()) {
                    this.routeBarController.showRouteDurations(route);
                } else {
                    this.routeBarController.updateEtaPanel();
                }
            }
        }
    }
}
