/*
 * Action that, when executed, unregisters one gesture listener from the map gestures it was built
 * with.
 */
package app.nav.ui;

import app.map.v2.MapInputControl;
import app.mapview.MapGestures;
import app.util.Action;

public final class MapViewActionRunner implements Action {

    public final MapGestures mapView;

    public final MapGestures.MapGestureListener mapListener;

    public MapViewActionRunner(MapGestures mapGestures, MapGestures.MapGestureListener mapGestureListener) {
        this.mapView = mapGestures;
        this.mapListener = mapGestureListener;
    }

    /**
     * The MapGestures instance must also be a MapInputControl, or the cast fails.
     */
    @Override
    public final void execute() {
        ((MapInputControl) this.mapView).removeMapGestureListener2(this.mapListener);
    }
}
