/*
 * Supplies TrafficServiceStatus values to an RxJava Observable. Each subscribe call looks up the
 * TrafficInfoTask service in the TaskContext, installs a new TrafficInfoForwarder as its incident
 * listener, and registers a TrafficInfoCanceller on the emitter.
 */
package app.traffic.event;

import app.core.TaskContext;

import com.obsatro.navui.taskkit.traffic.TrafficInfoTask;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class TrafficInfoObservable<T> implements ObservableOnSubscribe<TrafficServiceStatus> {
    public final TaskContext provider;

    @Override
    public final void subscribe(ObservableEmitter<TrafficServiceStatus> emitter) {
        // The cast throws ClassCastException if getService returns anything other than a
        // TrafficInfoTask.
        TrafficInfoTask task =
                (TrafficInfoTask) this.provider.getService(TrafficInfoTask.class);
        TrafficInfoForwarder forwarder = new TrafficInfoForwarder(emitter);
        task.setIncidentListener(forwarder);
        // on cancellation the listener is detached and the task released
        ((io.reactivex.ObservableEmitter) emitter).setCancellable(new TrafficInfoCanceller(task, forwarder));
    }

    public TrafficInfoObservable(TaskContext provider) {
        this.provider = provider;
    }
}
