/*
 * Limits the wrapped runnable to at most one run per second. A call arriving too soon is delayed
 * to the end of the window instead of dropped. delayedRunner (a ThrottleRunnable) does the actual
 * run, stamps lastRunTime and clears pending. execute cancels a queued run.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class ThrottledRunnable implements Runnable, Releasable {
    public final long delayMs;
    public long lastRunTime;
    public final Runnable wrapped;
    public final Handler handler;
    public final Runnable delayedRunner;
    public boolean pending;

    @Override
    public void execute() {
        // Removing the queued callback and clearing pending lets the next run call schedule
        // afresh.
        this.handler.removeCallbacks(this.delayedRunner);
        this.pending = false;
    }

    public void run() {
        // While a delayed run is queued, further calls are ignored, since that run already covers
        // them.
        if (!this.pending) {
            long elapsed = SystemClock.elapsedRealtime() - this.lastRunTime;
            if (elapsed >= this.delayMs) {
                // Runs synchronously on the caller's thread; only the delayed path runs on the
                // main thread.
                this.delayedRunner.run();
            } else {
                // For example, with the last run at 5000 ms and a call at 5300 ms, elapsed is 300
                // and the run is posted 700 ms later.
                this.handler.postDelayed(this.delayedRunner, this.delayMs - elapsed);
                this.pending = true;
            }
        }

    }

    public ThrottledRunnable(Runnable wrappedRunnable) {
        long delayMillis = TimeUnit.SECONDS.toMillis(1L);
        Handler handler = new Handler(Looper.getMainLooper());
        Intrinsics.checkNotNullParameter(wrappedRunnable, "wrappedRunnable");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.wrapped = wrappedRunnable;
        this.delayMs = delayMillis;
        this.handler = handler;
        // Starting one delay in the past makes elapsed at least 1000 on the first call, so it runs
        // at once.
        this.lastRunTime = -this.delayMs;
        this.delayedRunner = (Runnable)(new ThrottleRunnable(this));
    }
}
