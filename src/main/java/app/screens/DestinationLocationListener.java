/*
 * Listens for stored-location results for a track: the first loaded location becomes the
 * departure, and the track's end point is then looked up through the owner's location storage with
 * a TrackNameFromRoute callback carrying that departure. Completion and change events are handed
 * to LocationStorageHelper.
 */
package app.screens;

import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.core.Location2;
import app.screen.NavUtils;
import app.search3.LocationStorageHelper;

import java.util.List;

public class DestinationLocationListener implements LocationStorageTask.LocationListener2 {

    public final TrackImporter owner;
    public final TrackTask.Track listener;

    public DestinationLocationListener(final TrackImporter owner, final TrackTask.Track listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onLocationsLoaded(final List<Location2> results) {
        // When NavUtils.isEmptyCollection reports the list empty, the departure is null and the
        // end point update still runs.
        final Location2 departureLocation = NavUtils.isEmptyCollection(results) ? null : results.get(0);
        owner.locationStorage.updateLocation(listener.getEndPoint(), new TrackNameFromRoute(owner, listener, departureLocation));
    }

    @Override
    public void onComplete() {
        LocationStorageHelper.onLocationFailed(this);
    }

    @Override
    public void onChanged(final boolean success, final Location2 location) {
        LocationStorageHelper.onLocationFound(this, success, location);
    }
}
