/*
 * Runs one geocode request per subscription. Each subscriber gets a new GeoCoderTask, and that
 * task's results reach the emitter through GeoCoderCallback. The emitter's disposable is a
 * CancelGeoCodeTask, so disposing the stream releases that task.
 */
package app.geocode;

import app.core.GeoPoint;
import app.core.TaskContext;

import com.obsatro.navui.taskkit.location.GeoCoderTask;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class GeoCodeSubscriber implements ObservableOnSubscribe {
    public final TaskContext taskContext;
    public final GeoPoint query;
    public final int maxResults;

    public GeoCodeSubscriber(TaskContext taskContext, GeoPoint query, int maxResults) {
        this.taskContext = taskContext;
        this.query = query;
        this.maxResults = maxResults;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        GeoCoderTask task = taskContext.newTask(GeoCoderTask.class);
        task.geocode(query, maxResults, new GeoCoderCallback(emitter));
        // Disposing the subscription or ending the stream releases the task here.
        emitter.setDisposable(new CancelGeoCodeTask(task));
    }
}
