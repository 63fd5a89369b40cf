/*
 * When the map controller reports completion, wraps the stored HorizonPoint with the screen's
 * current map context in a MapElement and pushes it onto the location preview screen.
 */
package app.screens;

import app.horizon.HorizonPoint;
import app.mapview.MapController;
import app.map.defaultmap.MapElement;

public final class NavigateCallback implements MapController.CompletionCallback {

    public final LocationPreviewScreenImpl model;
    public final HorizonPoint exportRequest;


    /**
     * Reads model.mapContext at completion time, not at construction time.
     */
    @Override
    public final void run2() {
        this.model.pushMapContextItem(new MapElement(this.exportRequest, this.model.mapContext));
    }


    public NavigateCallback(final LocationPreviewScreenImpl model, final HorizonPoint exportRequest) {
        this.model = model;
        this.exportRequest = exportRequest;
    }
}
