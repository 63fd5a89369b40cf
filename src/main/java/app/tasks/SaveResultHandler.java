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
            // Marked locations are filed into a folder first, and MarkedSaveCallback reports the
            // result after that.
            if ("/Marked/".equals(trip.getFolder())) {
                final MarkedSaveCallback markedCallback = new MarkedSaveCallback(storage, callback, stored);
                storage.manager.addToFolder(id, placeName, markedCallback, 0);
            } else {
                // Saving under the name "/Home/" also updates the home entry.
                if ("/Home/".equals(placeName)) {
                    storage.manager.updateHome(trip);
                }
                storage.manager.markSaved(id, false);
                // Results are skipped when there is no callback or the task was cancelled.
                if (callback != null && !storage.cancelled.get()) {
                    storage.dispatch(new LocationStorageTaskImpl.StoreResultEvent(stored, null, callback, storage.cancelled), storage.callbackHandler);
                }
            }
        } else if (callback != null && !storage.cancelled.get()) {
            storage.dispatch(new LocationStorageTaskImpl.StoreResultEvent(stored, null, callback, storage.cancelled), storage.callbackHandler);
        }
        // The location is released on every path, including failure, so it must not be used after
        // this call.
        trip.release();
    }
}
