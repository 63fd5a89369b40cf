/*
 * Reacts to task-context readiness updates for a DistanceProvider: it gets the odometer service
 * when the context is ready and releases it when it is not.
 */
package app.network.usage;

import com.obsatro.navui.taskkit.odometer.OdometerTask;

import app.util.Releasable;

import io.reactivex.functions.Consumer;

public final class DistanceUpdateConsumer<T> implements Consumer {
    public final DistanceProvider provider;

    @Override
    public void accept(Object t) {
        // Each emitted item is a Boolean readiness flag.
        boolean ready = (Boolean) t;
        DistanceProvider provider = this.provider;

        OdometerTask odometerTask;

        if (ready) {
            odometerTask = this.provider.taskContext.getService(OdometerTask.class);
            // The baseline is set only on the first ready state and is not reset on disconnect, so
            // the next delta spans any gap.
            if (provider.lastDistance == -1L) {
                provider.lastDistance = odometerTask.getDistance();
            }
        } else {
            // The old task is released before the reference is dropped.
            Releasable releasable = provider.odometerTask;
            if (releasable != null) {
                releasable.execute();
            }

            odometerTask = null;
        }

        provider.odometerTask = odometerTask;
    }

    public DistanceUpdateConsumer(DistanceProvider provider) {
        this.provider = provider;
    }
}
