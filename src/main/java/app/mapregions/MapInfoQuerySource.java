/*
 * Runs a map info query for one point each time a Single subscribes. It ties the query task's
 * lifetime to that subscription through the emitter's disposable.
 */
package app.mapregions;

import com.obsatro.navui.taskkit.mapinfo.MapInfoQueryTask;

import app.core.GeoPoint;
import app.core.TaskContext;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

/**
 * The map info query is asynchronous; cancelling the subscription releases the query task.
 */
public final class MapInfoQuerySource implements SingleOnSubscribe {
    public final GeoPoint query;
    public final TaskContext taskKit;

    public MapInfoQuerySource(TaskContext taskKit, GeoPoint query){
        this.taskKit=taskKit;
        this.query=query;
    }

    @Override
    public final void subscribe(SingleEmitter emitter){
        TaskContext taskKit = this.taskKit;
        GeoPoint query = this.query;
        MapInfoQueryTask task = taskKit.getService(MapInfoQueryTask.class);
        task.queryMapInfoByName(query, new MapInfoListener(emitter));
        Runnable release = () -> task.release();
        // RxJava 2 also disposes this resource after onSuccess or onError, so the task is released
        // when the result arrives, not only on cancellation.
        emitter.setDisposable(io.reactivex.disposables.Disposables.fromRunnable(release));
    }
}
