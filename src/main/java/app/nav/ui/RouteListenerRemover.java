/*
 * An Action that, when executed, detaches the stored element batch listener from the routeElements
 * task of the host. The host is cast to HomeScreen2, so it must be one. Host and listener are
 * captured at construction so the removal can run later.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.screens2.HomeScreen2;
import app.util.Action;
import app.nav.ui.screens.routebar.RouteBarController;

public final class RouteListenerRemover implements Action {

    public final RouteBarController.ScreenHost host;

    public final RouteElementsTask.ElementBatchListener listener;

    public RouteListenerRemover(RouteBarController.ScreenHost host, RouteElementsTask.ElementBatchListener listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        ((HomeScreen2) this.host).routeElements.removeElementBatchListener(this.listener);
    }
}
