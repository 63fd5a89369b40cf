/*
 * When the map controller signals completion through run2, pushes a MapElement built from the
 * stored route task and location onto the preview screen.
 */
package app.screens;

import app.core.Location2;
import app.core.value.RouteTask;
import app.mapview.MapController;
import app.map.defaultmap.MapElement;

public final class ShowRouteListener implements MapController.CompletionCallback {
    public final LocationPreviewScreenImpl screen;
    public final RouteTask route;
    public final Location2 location;

    public ShowRouteListener(
            final LocationPreviewScreenImpl screen,
            final RouteTask route,
            final Location2 location
    ) {
        this.screen = screen;
        this.route = route;
        this.location = location;
    }

    @Override
    public final void run2() {
        // mapContext is read when the callback fires, not when the listener is built.
        screen.pushMapContextItem(new MapElement(route, location, screen.mapContext));
    }
}
