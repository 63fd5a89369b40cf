/*
 * Mirrors the map controller's mode: seeded from getMode and then updated by a method reference to
 * setValue, registered as an overlay listener.
 */
package app.bridge;

import app.mapview.MapController;
import app.model.StateHolder;
import app.util.Action;

public class RouteStatusProperty extends StateHolder<MapController.MapMode> {
    public RouteStatusProperty(MapController mapController) {
        super(mapController.getMode());

        // Stored in a local variable so removal gets the same listener object; writing
        // this::setValue again would create a different instance.
        MapController.ModeChangeListener listener = this::setValue;
        mapController.addOverlayListener(listener);

        Action cleanup = () -> mapController.removeOverlayListener(listener);
        disposables.add(cleanup);
    }
}
