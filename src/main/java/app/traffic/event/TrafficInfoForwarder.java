package app.traffic.event;

import com.obsatro.navui.taskkit.traffic.TrafficInfoTask;

import m0.a.h0.e.e.h;
import m0.a.r;

/**
 * Passes every status the task reports straight to the subscription's emitter, without filtering
 * or copying it.
 */
public final class TrafficInfoForwarder implements TrafficInfoTask.IncidentListener {
    public final r emitter;

    @Override
    public final void onIncident(TrafficServiceStatus status) {
        ((h.a) this.emitter).n(status);
    }

    public TrafficInfoForwarder(r emitter) {
        this.emitter = emitter;
    }
}
