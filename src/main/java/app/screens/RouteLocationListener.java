/*
 * Marks an avoided route segment on the preview map. onLocationsLoaded copies the first loaded
 * location and creates a route-segment custom marker through the map's traffic flow layer. It
 * attaches the screen's avoidSegment as user data, binds the copy and adds the marker at its
 * position through the screen's location tracker, then releases the copy. onComplete reports
 * through LocationStorageHelper.onLocationFailed, and onChanged ignores its arguments.
 */
package app.screens;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.core.Location2;
import app.search3.LocationStorageHelper;
import app.core.value.RouteElement;
import app.map.v2.MapLayerController;
import app.map.marker.CustomMapMarker;
import app.mapview.TrafficFlowSource;
import app.route.overlay.MarkerItem;
import app.screen.NavUtils;

import java.util.List;

public class RouteLocationListener implements LocationStorageTask.LocationListener2 {
    public final AvoidSegmentPreviewScreen.PreviewRouteLocator callback;

    public RouteLocationListener(AvoidSegmentPreviewScreen.PreviewRouteLocator previewRouteLocator) {
        this.callback = previewRouteLocator;
    }

    @Override
    public void onChanged(boolean z, Location2 location2) {
    }

    @Override // com.obsatro.navui.taskkit.location.LocationStorageTask.LocationListener2
    public void onComplete() {
        LocationStorageHelper.onLocationFailed(this);
    }

    @Override // com.obsatro.navui.taskkit.location.LocationStorageTask.LocationListener2
    public void onLocationsLoaded(List<Location2> list) {
        // An empty list places no marker. When several locations arrive, only the first is used.
        if (!NavUtils.isEmptyCollection(list)) {
            Location2 location = list.get(0).copy();
            TrafficFlowSource trafficFlow = this.callback.screen.mapContext.mapSession.getTrafficFlow();
            MarkerItem createCustomMarker = ((MapLayerController) trafficFlow).createCustomMarker(MarkerItem.MarkerIcon.ROUTE_SEGMENT, false);
            RouteElement avoidSegment = this.callback.screen.avoidSegment;
            CustomMapMarker customMapMarker = (CustomMapMarker) createCustomMarker;
            customMapMarker.setUserData(avoidSegment);
            customMapMarker.bind(location);
            this.callback.screen.locationTracker.addMarker(location.getPosition(), createCustomMarker, false);
            // The copy is released only after the marker is bound to it and added at its position.
            location.release();
        }
    }
}
