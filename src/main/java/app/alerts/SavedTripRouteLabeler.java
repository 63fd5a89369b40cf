/*
 * Turns a loaded saved trip into numbered map markers. When a result arrives and the shared cancel
 * flag is still false, the work is posted to the handler taken from the system port. There each
 * waypoint gets a custom marker without an icon, labelled with its position, and added to the
 * marker layer. The flag is read once, before posting, so a cancel after that point does not stop
 * the markers.
 */
package app.alerts;

import com.obsatro.navui.clientlibrarykit.userprofile.SavedTripTask;

import app.map.marker.CustomMapMarker;
import app.map.v2.MapLayerController;
import app.mapview.TrafficFlowSource;
import app.route.overlay.MarkerLayer;
import app.savedtrip.model.SavedTrip2;
import app.geo.model.MapPlace;
import app.geo.model.Trip;
import app.data.Maybe;
import app.data.ValueConsumer;
import app.screen.SystemHandler;
import app.settings.NavigationHost;
import app.route.overlay.MarkerItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class SavedTripRouteLabeler implements SavedTripTask.TripCallback {
    public final SavedTripSync savedTripSync;

    public final BooleanRef cancelled;

    public final TrafficFlowSource markerSource;

    public final MarkerLayer markerSink;

    public SavedTripRouteLabeler(SavedTripSync savedTripInitAction, BooleanRef cancelled, TrafficFlowSource markerSource, MarkerLayer markerSink) {
        this.savedTripSync = savedTripInitAction;
        this.cancelled = cancelled;
        this.markerSource = markerSource;
        this.markerSink = markerSink;
    }

    /**
     * A Maybe without a value still posts the task but adds nothing; onSuccess is empty, so all
     * markers come from this method.
     */
    @Override
    public void onResult(Maybe<SavedTrip2> savedTrip) {
        Intrinsics.checkNotNullParameter(savedTrip, "savedTrip");
        if (this.cancelled.element) {
            return;
        }
        NavigationHost systemPort = this.savedTripSync.appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
        ((SystemHandler) systemPort.getPreferences()).post(new Runnable() {
            @Override
            public final void run() {
                // peek runs the consumer only when the Maybe holds a saved trip; a null trip or a
                // null waypoint list falls back to the empty list and adds no markers.
                savedTrip.peek(new ValueConsumer() {
                    @Override
                    public void accept(Object obj) {
                        SavedTrip2 savedTrip2 = (SavedTrip2) obj;
                        Intrinsics.checkNotNullParameter(savedTrip2, "it");
                        Trip trip = savedTrip2.trip;
                        List list = trip != null ? trip.waypoints : null;
                        if (list == null) {
                            list = kotlin.collections.EmptyList.INSTANCE;
                        }
                        // Each place gets a marker labelled with its 1-based position in the trip.
                        int i = 1;
                        // Example: three waypoints get markers labelled "1", "2" and "3" in list
                        // order; the counter advances even when there is no marker source or sink.
                        for (MapPlace mapPlace : (List<MapPlace>) list) {
                            TrafficFlowSource source = SavedTripRouteLabeler.this.markerSource;
                            // With no marker source, a null marker is still passed to the sink
                            // at the place.
                            MarkerItem marker = source != null ? ((MapLayerController) source).createCustomMarker(MarkerItem.MarkerIcon.NO_ICON, true) : null;
                            if (marker != null) {
                                String label = String.valueOf(i);
                                ((CustomMapMarker) marker).label = label;
                            }
                            MarkerLayer sink = SavedTripRouteLabeler.this.markerSink;
                            if (sink != null) {
                                sink.addMarker(mapPlace.coordinates, marker, false);
                            }
                            i++;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onSuccess() {
    }
}
