/*
 * Observable source that emits Unit on map-install activity. Each subscription looks up the map
 * management task, attaches a new MapRegionListener bound to that subscriber's emitter, and sets a
 * MapRegionCancelable so that disposal detaches the listener and releases the task.
 */
package app.network.usage;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.MscContext;
import app.core.TaskContext;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.Unit;

public final class MapRegionObservable<T> implements ObservableOnSubscribe<Unit> {
    public final TaskContext taskContext;

    @Override
    public final void subscribe(ObservableEmitter<Unit> emitter) {
        // The service is looked up again for each subscription, so each subscriber has its own
        // task and listener.
        MscContext task = this.taskContext.getService(MapManagementTask.class);

        MapManagementTask mapManagementTask = (MapManagementTask) task;
        MapRegionListener listener = new MapRegionListener(emitter);
        mapManagementTask.addInstallListener(listener);

        MapRegionCancelable cancelable = new MapRegionCancelable(mapManagementTask, listener);
        emitter.setCancellable(cancelable);
    }

    public MapRegionObservable(TaskContext taskContext) {
        this.taskContext = taskContext;
    }
}
