/*
 * On completion, wraps the stored traffic info in a new MapElement, built with the preview
 * screen's map context and the host's storage, and pushes it onto that screen.
 */
package app.screens;

import app.mapview.MapController;
import app.map.defaultmap.MapElement;
import app.traffic.event.TrafficInfo;

public final class RouteConfirmCallback implements MapController.CompletionCallback {
    public final LocationPreviewScreenImpl screen;
    public final TrafficInfo               track;

    public RouteConfirmCallback(LocationPreviewScreenImpl screen, TrafficInfo track) {
        this.screen = screen;
        this.track = track;
    }

    @Override
    public final void run2() {
        LocationPreviewScreenImpl s = this.screen;
        TrafficInfo t = this.track;
        s.pushMapContextItem(new MapElement(t, s.mapContext,
                                            s.host.getStorage()));
    }
}
