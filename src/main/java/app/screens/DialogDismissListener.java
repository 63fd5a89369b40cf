/*
 * Completion callback for a map controller operation: when run, it wraps the given safety camera
 * and the screen's map context in a MapElement and pushes that onto the location preview screen.
 */
package app.screens;

import d.a.a.k.safety.SafetyCamera;
import app.mapview.MapController;
import app.map.defaultmap.MapElement;

public final class DialogDismissListener implements MapController.CompletionCallback {
    public final LocationPreviewScreenImpl screen;
    public final SafetyCamera callback;

    public DialogDismissListener(LocationPreviewScreenImpl screen, SafetyCamera callback) {
        this.screen = screen;
        this.callback = callback;
    }

    @Override
    public final void run2() {
        screen.pushMapContextItem(new MapElement(callback, screen.mapContext));
    }
}
