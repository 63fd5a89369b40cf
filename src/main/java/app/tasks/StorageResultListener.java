/*
 * Receives a location load result for a LocationStorageTaskImpl and the search options it was
 * created with. It either posts follow-up work onto the task's system or deletes the loaded
 * location, depending on the task's active flag.
 */
package app.tasks;

import app.route.manager.LocationInfoManager;
import app.poi.detail.SigLocation;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

public final class StorageResultListener implements LocationInfoManager.RouteObserverK {
    public final LocationStorageTaskImpl storage;
    public final LocationStorageTask.LocationSearchOptions callback;

    public StorageResultListener(LocationStorageTaskImpl task, LocationStorageTask.LocationSearchOptions options) {
        this.storage = task;
        this.callback = options;
    }

    public final void onLocationLoaded(int status, SigLocation location) {
        LocationStorageTaskImpl attachedTask = this.storage;
        LocationStorageTask.LocationSearchOptions locationSearchOptions = this.callback;
        // The flag is read when the load completes, not when the listener is created. When the
        // flag is false, the location, the options and the flag object itself go to a
        // LocationDeletedRunnable. When it is true, the location is deleted at once and nothing is
        // posted.
        if (!attachedTask.active.get()) {
            attachedTask.context7.system.post(new LocationStorageTaskImpl.LocationDeletedRunnable(location, locationSearchOptions, attachedTask.active));
        } else {
            // The task is no longer attached, so the loaded location is released
            location.delete();
        }
    }
}
