package app.traffic.event;

import app.core.TaskContext;

import com.obsatro.navui.taskkit.traffic.TrafficInfoTask;

import m0.a.h0.e.e.h;
import m0.a.r;
import m0.a.s;

/**
 * Exposes traffic service status changes as a stream. Each subscription takes its own task from
 * the provider and gives it back when the subscription is cancelled.
 */
public final class TrafficInfoObservable<T> implements s<TrafficServiceStatus> {
    public final TaskContext provider;

    @Override
    public final void a(r<TrafficServiceStatus> emitter) {
        // The service is looked up per subscription, so each subscriber holds and releases its own
        // task.
        TrafficInfoTask task =
                (TrafficInfoTask) this.provider.getService(TrafficInfoTask.class);
        TrafficInfoForwarder forwarder = new TrafficInfoForwarder(emitter);
        // The listener is attached before the cancel hook is set, so the canceller always has a
        // registered listener to remove.
        task.setIncidentListener(forwarder);
        // on cancellation the listener is detached and the task released
        ((h.a) emitter).g(new TrafficInfoCanceller(task, forwarder));
    }

    public TrafficInfoObservable(TaskContext provider) {
        this.provider = provider;
    }
}
