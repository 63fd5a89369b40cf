/*
 * Recomputes the route buttons whenever the current route task reports a result; the result passed
 * in is ignored.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;

public final class RouteChangeListener implements CurrentRouteTask.RouteResultListener {

    public final RouteButtonsController controller;

    public RouteChangeListener(RouteButtonsController routeButtonsController) {
        this.controller = routeButtonsController;
    }

    @Override
    public final void onResult(RouteTask routeTask) {
        this.controller.updateRouteButtons();
    }
}
