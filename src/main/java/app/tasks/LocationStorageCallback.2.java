package app.tasks;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.core.Location2;
import app.route.manager.RouteRequestHandler;

/**
 * Completion listener for storing a location: tells the caller, disables the stored entry and
 * releases the location.
 */
public final class LocationStorageCallback implements RouteRequestHandler.RouteProgressListener {
    public final LocationStorageTaskImpl owner;
    public final LocationStorageTask.LocationListener callback;
    public final Location2 location;

    public LocationStorageCallback(final LocationStorageTaskImpl owner, final LocationStorageTask.LocationListener callback, final Location2 location) {
        this.owner = owner;
        this.callback = callback;
        this.location = location;
    }

    @Override
    public final void onResult(final int routeId, final Long id) {
        LocationStorageTaskImpl owner = this.owner;
        final LocationStorageTask.LocationListener callback = this.callback;
        final Location2 location = this.location;

        // A null id means storing failed.
        final boolean result = id != null;

        // The caller is told only while the owner is not active; the callback is posted under
        // activeLock so the owner can cancel it.
        if (callback != null && !owner.active.get()) {
            owner.postRunnable(new LocationStorageTaskImpl.LocationCallbackRunnable(result, null, callback, owner.active), owner.activeLock);
        }

        if (result) {
            // Runs whether or not the caller was told.
            owner.locationManager.setEnabled(id, false);
        }

        // Always released, even on failure, so callers must not keep using this location.
        location.release();
    }
}
