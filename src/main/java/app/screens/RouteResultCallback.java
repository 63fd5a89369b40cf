/*
 * Location listener that forwards each non-null location, with the screen's app context and the
 * map element captured at construction, to a three-argument consumer. The map element passed to
 * the callback is not used, and null locations are dropped.
 */
package app.screens;

import app.core.Location2;
import app.data.TriConsumer;
import app.map.defaultmap.MapElement;

public final class RouteResultCallback implements MapElement.MapElementLocationListener {

    private final MapContextPopup screen;
    private final TriConsumer contextProvider;
    private final MapElement mapElement;

    public RouteResultCallback(MapContextPopup screen, TriConsumer contextProvider, MapElement mapElement) {
        this.screen = screen;
        this.contextProvider = contextProvider;
        this.mapElement = mapElement;
    }

    @Override
    public void onLocationChanged(MapElement mapElement, Location2 location) {
        if (location != null) {
            contextProvider.accept(screen.appContext, this.mapElement, location);
        }
    }
}
