/*
 * Runs the Runnable that the runner's callback builds for the runner's request id, then clears the
 * weak reference so later runs skip; a collected callback means nothing runs.
 */
package app.geotag;

import app.util.DebugFlags;

public class DelayedRunnable implements Runnable {
    public final DelayedRunner runner;

    public DelayedRunnable(DelayedRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        DelayedRunner.DelayedCallback delayedCallback = this.runner.callbackRef.get();
        if (delayedCallback == null) {
            if (DebugFlags.DEBUG_UI) {
                String tag = DelayedRunner.TAG;
            }
        } else {
            delayedCallback.createRunnable(this.runner.requestId).run();
            this.runner.callbackRef.clear();
        }
    }
}
