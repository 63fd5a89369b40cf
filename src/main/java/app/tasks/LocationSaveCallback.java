/*
 * Result callback for a location save. On success it asks the location manager, through
 * sendMessage with the stored path and name, to deliver the saved entry to a LocationLoadCallback
 * for the same filter. On failure it posts a LocationRenameRunnable marked false with no location,
 * under the task's active flag and lock.
 */
package app.tasks;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.route.manager.LocationInfoManager;

public final class LocationSaveCallback implements LocationInfoManager.RouteObserverM {

    public final LocationStorageTaskImpl owner;
    public final LocationStorageTask.LocationFilter endpoint;
    public final String name;
    public final String path;

    public LocationSaveCallback(final LocationStorageTaskImpl owner,
            final LocationStorageTask.LocationFilter endpoint, final String path, final String name) {
        this.owner = owner;
        this.endpoint = endpoint;
        this.path = path;
        this.name = name;
    }

    public final void onResult(final int id, final boolean ok) {
        final LocationStorageTaskImpl t = this.owner;
        final LocationStorageTask.LocationFilter filter = this.endpoint;
        final String path = this.path;
        final String name = this.name;
        if (ok) {
            final LocationLoadCallback observer = new LocationLoadCallback(t, filter);
            // The filter hears of success later, from LocationLoadCallback, and only if that load
            // returns at least one location.
            t.locationManager.sendMessage(path, name, observer);
        }
        else {
            t.postRunnable(new LocationStorageTaskImpl.LocationRenameRunnable(false, null, filter, t.active),
                    t.activeLock);
        }
    }
}
