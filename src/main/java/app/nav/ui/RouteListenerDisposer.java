/*
 * Releasable that, when executed, removes the given route listener from the current route of its
 * owner's route host, which is cast to MainHomeScreen.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.screens.MainHomeScreen;
import app.util.Releasable;

public final class RouteListenerDisposer implements Releasable {
    public final RouteButtonsController owner;
    public final CurrentRouteTask.RouteResultListener routeListener;

    public RouteListenerDisposer(RouteButtonsController newStub, CurrentRouteTask.RouteResultListener newRouteResultListener) {
        this.owner = newStub;
        this.routeListener = newRouteResultListener;
    }

    @Override
    public final void execute() {
        ((MainHomeScreen) this.owner.routeHost).currentRoute.removeRouteListener(this.routeListener);
    }
}
