/*
 * Handles the location list returned by a LocationInfoManager lookup and, when that list is
 * non-empty, updates a route using a stored location. The constructor captures the task, location,
 * label, tag, waypoints and progress listener, and onLocations uses all of them later.
 */
package app.tasks;

import app.core.Location2;
import app.route.manager.LocationInfoManager;
import app.poi.detail.Address2;
import app.poi.detail.SigLocation;

import java.util.List;

public final class RouteCalcCallback implements LocationInfoManager.TrackListener {
    public final LocationStorageTaskImpl task;

    public final Location2 location;
    public final String label;
    public final String tag;
    public final List waypoints;
    public final LocationInfoManager.RouteProgressListener progressListener;

    public RouteCalcCallback(LocationStorageTaskImpl task, Location2 location, String label,
                                    String tag, List waypoints, LocationInfoManager.RouteProgressListener progressListener) {
        this.task = task;
        this.location = location;
        this.label = label;
        this.tag = tag;
        this.waypoints = waypoints;
        this.progressListener = progressListener;
    }

    @Override
    public final void onLocations(List routes) {
        LocationStorageTaskImpl task = this.task;
        Location2 location = this.location;
        String label = this.label;
        String tag = this.tag;
        List waypoints = this.waypoints;
        LocationInfoManager.RouteProgressListener progressListener = this.progressListener;
        // An empty result releases the stored location and does nothing else.
        if (!routes.isEmpty()) {
            // The temporary POI takes its id from the first returned location and every other
            // field from the stored location. It is passed to updateRoute and deleted as soon as
            // that call returns.
            SigLocation poi = task.locationManager.createPoiLite(((Location2)routes.get(0)).getId(), (Address2) location.getAddressFields(), location.getCoordinate(),
                    location.getMapMatchedPosition(), location.getFolder(), location.getName(), location.getPhotoIds(), location.getTimestamp(),
                    location.getType());
            task.locationManager.updateRoute(poi, label, tag, waypoints, true, progressListener, 1, null);
            poi.delete();
        } else {
            location.release();
        }
    }
}
