/*
 * Completion callback that, once the map controller finishes, runs the preview screen's pending
 * route action on the stored location; the action is read from the screen at run time, not at
 * construction.
 */
package app.screens;

import app.core.Location2;
import app.mapview.MapController;

public final class RouteActionCallback implements MapController.CompletionCallback {

    private final LocationPreviewScreenImpl screen;
    private final Location2 route;

    public RouteActionCallback(LocationPreviewScreenImpl screen, Location2 route) {
        this.screen = screen;
        this.route = route;
    }

    @Override
    public void run2() {
        screen.handleRouteAction(screen.pendingRouteAction, route);
    }

}
