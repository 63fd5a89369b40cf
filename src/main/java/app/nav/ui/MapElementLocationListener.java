package app.nav.ui;

import app.core.Location2;
import app.map.defaultmap.MapElement;
import app.util.DebugFlags;

public final class MapElementLocationListener implements MapElement.MapElementLocationListener {
    public final MapContextPopupController.PopupPresenter elementListener;

    public MapElementLocationListener(MapContextPopupController.PopupPresenter handler) {
        this.elementListener = handler;
    }

    @Override
    public final void onLocationChanged(MapElement mapElement, Location2 location2) {
        MapContextPopupController.PopupPresenter handler = this.elementListener;
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder().append("onMapElementLocation() element: ").append(mapElement).append(" location: ").append(location2);
        }
        // Locations are handled only while the popup can show, is active and has a focus
        // point; otherwise they are dropped.
        if (handler.controller.canShowPopup() && handler.controller.isPopupActive() && handler.controller.getFocusPoint() != null) {
            // A null location closes the popup rather than leaving it at a stale position.
            if (location2 == null) {
                if (DebugFlags.DEBUG_MISSING_LOCATION) {
                    new StringBuilder().append("missing location for provided element: ").append(mapElement).toString();
                }
                handler.controller.close(true);
            } else {
                // The popup is filled before onPopupLoaded is called, so that step sees the
                // updated content.
                MapContextPopupController.populateElementPopup(handler.controller, mapElement, location2, true);
                handler.controller.onPopupLoaded(mapElement, location2);
            }
        }
    }
}
