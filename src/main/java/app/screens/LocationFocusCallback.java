package app.screens;

import app.core.Location2;
import app.map.defaultmap.MapElement;
import app.mapview.MapController;

/**
 * Once the camera has moved to the previewed location, shows its map context popup with the
 * screen's element type.
 */
public final class LocationFocusCallback implements MapController.CompletionCallback {
    public final LocationPreviewScreenImpl screen;
    public final Location2 location;

    public LocationFocusCallback(final LocationPreviewScreenImpl screen, final Location2 location) {
        this.screen = screen;
        this.location = location;
    }

    @Override
    public void run2() {
        // The element type is read when the camera move completes.
        screen.pushMapContextItem(new MapElement(screen.mapElementType, location, screen.mapContext));
    }
}
