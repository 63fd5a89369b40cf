/*
 * A completion callback that, when run2 runs, pushes a MapElement built from the stored location
 * onto the preview screen. The screen's mapContext is read at that moment, not when the callback
 * is created.
 */
package app.screens;

import app.location.LocationData;
import app.map.defaultmap.MapElement;
import app.mapview.MapController;

public final class ScreenOpener implements MapController.CompletionCallback {
    public final LocationData location;
    public final LocationPreviewScreenImpl owner;

    public ScreenOpener(LocationPreviewScreenImpl locationPreviewScreenImpl, LocationData locationData) {
        this.owner = locationPreviewScreenImpl;
        this.location = locationData;
    }

    @Override
    public final void run2() {
        LocationPreviewScreenImpl screen = this.owner;
        LocationData location = this.location;
        screen.pushMapContextItem(new MapElement(location, screen.mapContext));
    }
}
