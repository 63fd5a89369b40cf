/*
 * RxJava Cancellable that releases the held LocationStorageTask when the emitter is disposed;
 * LocationLogWriter installs it after adding its listener.
 */
package app.logging;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

public final class LocationTaskCanceller implements io.reactivex.functions.Cancellable {
    public final LocationStorageTask task;

    public LocationTaskCanceller(final LocationStorageTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void cancel() {
        this.task.release();
    }
}
