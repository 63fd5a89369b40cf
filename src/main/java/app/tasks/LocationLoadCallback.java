/*
 * Track listener that runs when stored locations arrive. It takes the first location, copies it as
 * a SigLocation, and posts a successful LocationRenameRunnable for the caller's filter, using the
 * task's active flag and lock.
 */
package app.tasks;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.core.Location2;
import app.route.manager.LocationInfoManager;
import app.poi.detail.SigLocation;

import java.util.List;

public final class LocationLoadCallback implements LocationInfoManager.TrackListener {

    public final LocationStorageTaskImpl owner;
    public final LocationStorageTask.LocationFilter endpoint;

    public LocationLoadCallback(final LocationStorageTaskImpl owner,
            final LocationStorageTask.LocationFilter endpoint) {
        this.owner = owner;
        this.endpoint = endpoint;
    }

    @Override
    public final void onLocations(final List locations) {
        final LocationStorageTaskImpl t = owner;
        final LocationStorageTask.LocationFilter filter = endpoint;
        // An empty list posts nothing, so the filter gets no result from this callback. Any
        // entries after the first are ignored.
        if (!locations.isEmpty()) {
            final SigLocation loc = (SigLocation) ((Location2) locations.get(0)).copy();
            t.postRunnable(new LocationStorageTaskImpl.LocationRenameRunnable(true, loc, filter, t.active),
                    t.activeLock);
        }
    }
}
