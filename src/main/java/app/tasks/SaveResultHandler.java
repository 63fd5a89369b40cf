package app.tasks;

import app.core.Location2;
import app.route.manager.LocationInfoManager;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

/******
 * Handles the result of storing a location: files it in its folder and
 * reports the outcome to the callback.
 *****
 */
public final class SaveResultHandler implements LocationInfoManager.RouteProgressListener {
    public final LocationStorageTaskImpl storage;
    public final Location2 trip;
    public final LocationStorageTask.LocationListener2 callback;
    public final String placeName;

    public SaveResultHandler(LocationStorageTaskImpl storage, Location2 trip, LocationStorageTask.LocationListener2 callback, String placeName) {
        this.storage = storage;
        this.trip = trip;
        this.callback = callback;
        this.placeName = placeName;
    }

    @Override
    public final void onProgress(int code, Long id) {
        // A null id means the store failed; any non-null id counts as success whatever the code
        // says.
        final boolean stored = id != null;
        if (stored) {
            // Marked locations are looked up again in their folder first, and the storage callback
            // reports the result (with the stored location) after that.
            if ("/Marked/".equals(trip.getFolder())) {
                final LocationStorageCallback markedCallback = new LocationStorageCallback(storage, callback, stored);
                storage.locationManager.notifyEvent(id, placeName, markedCallback, 0);
            } else {
                // Saving under the name "/Home/" also updates the home entry: older home references
                // lose their folder.
                if ("/Home/".equals(placeName)) {
                    storage.locationManager.clearRoute(trip);
                }
                // The stored entry is switched off right after it is stored.
                storage.locationManager.setEnabled(id, false);
                // Results are skipped when there is no callback or the task was executed (active).
                if (callback != null && !storage.active.get()) {
                    storage.postRunnable(new LocationStorageTaskImpl.LocationCallbackRunnable(stored, null, callback, storage.active), storage.activeLock);
                }
            }
        } else if (callback != null && !storage.active.get()) {
            storage.postRunnable(new LocationStorageTaskImpl.LocationCallbackRunnable(stored, null, callback, storage.active), storage.activeLock);
        }
        // The location is released on every path, including failure, so it must not be used after
        // this call.
        trip.release();
    }
}
