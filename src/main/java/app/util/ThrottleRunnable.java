package app.util;

import android.os.SystemClock;

/**
 * Runs the owner's wrapped runnable, records the run time and clears the pending flag.
 */
public final class ThrottleRunnable implements Runnable {
    public final ThrottledRunnable owner;

    /**
     * The runnable executes before the timestamp is recorded, so the throttle window is measured
     * from the end of the run.
     */
    public final void run() {
        owner.wrapped.run();
        owner.lastRunTime = SystemClock.elapsedRealtime();
        owner.pending = false;
    }

    public ThrottleRunnable(ThrottledRunnable owner) {
        this.owner = owner;
    }
}
