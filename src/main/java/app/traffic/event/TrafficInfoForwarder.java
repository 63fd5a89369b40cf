/*
 * Bridges TrafficInfoTask callbacks into an RxJava stream: each onIncident call passes its
 * TrafficServiceStatus unchanged to the emitter's onNext, on whichever thread the task calls it.
 */
package app.traffic.event;

import com.obsatro.navui.taskkit.traffic.TrafficInfoTask;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.ObservableEmitter;

public final class TrafficInfoForwarder implements TrafficInfoTask.IncidentListener {
    public final ObservableEmitter emitter;

    @Override
    public final void onIncident(TrafficServiceStatus status) {
        ((io.reactivex.ObservableEmitter) this.emitter).onNext(status);
    }

    public TrafficInfoForwarder(ObservableEmitter emitter) {
        this.emitter = emitter;
    }
}
