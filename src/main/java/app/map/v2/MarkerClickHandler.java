/*
 * Handles a map marker click in four steps: it records an analytics event, optionally builds a
 * debug message with the viewport point, and looks up the clicked marker in the listener's
 * markerRoutes map. A CustomMapMarker found there is handed to MapClickListeners.addRoute. An
 * unknown marker only produces a warning message, and only when warn logging is on.
 */
package app.map.v2;

import com.obsatro.welnenix.map.MarkerClickEvent;
import com.obsatro.welnenix.map.Point;

import app.data.ValueConsumer;
import app.map.marker.CustomMapMarker;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.Objects;

public final class MarkerClickHandler implements ValueConsumer {
    public final MapClickListeners listener;

    public MarkerClickHandler(MapClickListeners markerListener) {
        this.listener = markerListener;
    }

    @Override
    public final void accept(Object value) {
        MapClickListeners listener = this.listener;
        // A value that is not a MarkerClickEvent throws ClassCastException here.
        MarkerClickEvent markerClickEvent = (MarkerClickEvent) value;
        Objects.requireNonNull(listener);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MARKER_CLICKED);
        }
        Point viewportPoint = markerClickEvent.getClickCoordinates().getViewportPoint();
        // The debug text is built only when DEBUG_LOGGING is set.
        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilder message = new StringBuilder("onMarkerClick(), marker: ");
            message.append(markerClickEvent.getMarker());
            message.append(", x: ");
            message.append(viewportPoint.getX());
            message.append(", y: ");
            message.append(viewportPoint.getY());
            message.toString();
        }
        // markerRoutes is keyed by the library Marker, and a null result means no CustomMapMarker
        // was registered for it; in that case no route is added.
        CustomMapMarker customMapMarker = listener.markerRoutes.get(markerClickEvent.getMarker());
        if (customMapMarker != null) {
            MapClickListeners.addRoute(listener, customMapMarker);
        } else if (DebugFlags.WARN_LOGGING) {
            StringBuilder notFoundMessage = new StringBuilder("CustomMapMarker not found for Marker: ");
            notFoundMessage.append(markerClickEvent.getMarker());
            notFoundMessage.toString();
        }
    }
}
