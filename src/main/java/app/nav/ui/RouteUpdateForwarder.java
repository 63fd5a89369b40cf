/*
 * Route result listener that hands each result, null included, to the owner's onActiveRoute2, with
 * the second argument always true.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;

public final class RouteUpdateForwarder implements CurrentRouteTask.RouteResultListener {

    public final NextInstructionPresenter owner;

    public RouteUpdateForwarder(NextInstructionPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(RouteTask routeTask) {
        this.owner.onActiveRoute2(routeTask, true);
    }
}
