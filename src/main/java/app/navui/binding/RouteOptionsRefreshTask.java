/*
 * Runnable that calls notifyObservers on the route options view; RouteOptionsAdapterBinder hands
 * one to each grid adapter it creates.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigRouteOptionsView;

public final class RouteOptionsRefreshTask implements Runnable {
    public final SigRouteOptionsView view;

    public RouteOptionsRefreshTask(final SigRouteOptionsView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.notifyObservers();
    }
}
