/*
 * Completion callback that, once a map operation finishes, adds a custom push pin at the stored
 * location to the preview screen's map context items.
 */
package app.screens2;

import app.core.Location2;
import app.core.TaskContext;
import app.mapview.MapController;
import app.map.defaultmap.MapElement;

public final class CustomPushPinAction implements MapController.CompletionCallback {
    public final LocationPreviewScreen2 host;
    public final Location2 location;

    public CustomPushPinAction(LocationPreviewScreen2 host, Location2 location) {
        this.host = host;
        this.location = location;
    }

    @Override
    public final void run2() {
        LocationPreviewScreen2 screen = this.host;
        Location2 location = this.location;
        TaskContext taskContext = screen.taskKit;
        // The pin is added only while the screen's task context exists and is active; if the
        // screen has gone inactive by completion time, nothing is pushed.
        if (taskContext != null && taskContext.isActive()) {
            MapElement.MapElementType type = MapElement.MapElementType.CUSTOM_PUSH_PIN;
            screen.pushMapContextItem(new MapElement(type, location, screen.mapContext));
        }
    }
}
