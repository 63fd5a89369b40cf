/*
 * Cancellation action for the map-install observable. It detaches the listener and then calls
 * execute on the map management task that MapRegionObservable obtained for that subscription.
 */
package app.network.usage;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import io.reactivex.functions.Cancellable;

public final class MapRegionCancelable implements Cancellable {
    public final MapManagementTask task;
    public final MapRegionListener listener;

    @Override
    public final void cancel() {
        // Removing the listener first stops events from reaching the emitter after cancel.
        this.task.removeInstallListener(this.listener);
        this.task.execute();
    }

    public MapRegionCancelable(MapManagementTask task, MapRegionListener listener) {
        this.task = task;
        this.listener = listener;
    }
}
