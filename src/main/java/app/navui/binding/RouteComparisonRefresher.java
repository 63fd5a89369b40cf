/*
 * Wraps a call to addPlaceholderRoute on the given route comparison panel in a Runnable, so the
 * call can be posted or deferred.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;

/**
 * Adds a placeholder route to a {@link SigRouteComparisonPanelView}.
 */
public final class RouteComparisonRefresher implements Runnable {

    public final SigRouteComparisonPanelView view;

    public RouteComparisonRefresher(SigRouteComparisonPanelView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.addPlaceholderRoute();
    }
}
