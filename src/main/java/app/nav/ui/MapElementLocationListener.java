package app.nav.ui;

import app.core.Location2;
import app.map.defaultmap.MapElement;
import app.util.DebugFlags;

public final class MapElementLocationListener implements MapElement.LocationListener {
    public final MapElementPopupController.ElementLocationHandler elementListener;

    public MapElementLocationListener(MapElementPopupController.ElementLocationHandler handler) {
        this.elementListener = handler;
    }

    @Override
    public final void onLocationChanged(MapElement mapElement, Location2 location2) {
        MapElementPopupController.ElementLocationHandler handler = this.elementListener;
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder().append("onMapElementLocation() element: ").append(mapElement).append(" location: ").append(location2);
        }
        // Locations are handled only while the popup is started, enabled and has a current
        // element; otherwise they are dropped.
        if (handler.owner.isStarted() && handler.owner.isPopupEnabled() && handler.owner.getCurrentElement() != null) {
            // A null location closes the popup rather than leaving it at a stale position.
            if (location2 == null) {
                if (DebugFlags.DEBUG_MISSING_LOCATION) {
                    new StringBuilder().append("missing location for provided element: ").append(mapElement).toString();
                }
                handler.owner.close(true);
            } else {
                // The popup is filled before onElementLocated is called, so that step sees the
                // updated content.
                MapElementPopupController.populateElementPopup(handler.owner, mapElement, location2, true);
                handler.owner.onElementLocated(mapElement, location2);
            }
        }
    }
}
