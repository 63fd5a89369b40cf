package app.nav.ui;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.screens2.HomeScreen2;
import app.util.Releasable;

public final class RouteListenerDisposer implements Releasable {
    public final HomeRouteController owner;
    public final CurrentRouteTask.RouteResultListener routeListener;

    public RouteListenerDisposer(HomeRouteController newStub, CurrentRouteTask.RouteResultListener newRouteResultListener) {
        this.owner = newStub;
        this.routeListener = newRouteResultListener;
    }

    @Override
    public final void execute() {
        ((HomeScreen2) this.owner.screen).currentRoute.removeRouteListener(this.routeListener);
    }
}
