/*
 * Undoes one TrafficInfoTask subscription: cancel first detaches the stored listener from the
 * task, then releases the task, in that order.
 */
package app.traffic.event;

import com.obsatro.navui.taskkit.traffic.TrafficInfoTask;

import io.reactivex.functions.Cancellable;

public final class TrafficInfoCanceller implements Cancellable {
    public final TrafficInfoTask task;
    public final TrafficInfoTask.IncidentListener listener;

    @Override
    public final void cancel() {
        task.removeIncidentListener(listener);
        task.release();
    }

    /**
     * Both arguments are stored as given, with no null check.
     */
    public TrafficInfoCanceller(TrafficInfoTask task, TrafficInfoTask.IncidentListener listener) {
        this.task = task;
        this.listener = listener;
    }
}
