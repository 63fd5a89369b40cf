/*
 * Delayed pause notification posted by DelayedVisibilityTracker; it tells listeners onPause only
 * if the resume count is still zero and they were told onResume, then clears that flag.
 */
package app.navui.stock;

import app.reporting.PlaybackObserver;
import app.ui.search.AppUtilsKt;

public final class PauseNotifyRunnable implements Runnable {
    public final DelayedVisibilityTracker tracker;

    public PauseNotifyRunnable(DelayedVisibilityTracker delayedVisibilityTracker) {
        this.tracker = delayedVisibilityTracker;
    }

    @Override
    public final void run() {
        if (this.tracker.resumeCount == 0 && this.tracker.resumeNotified) {
            this.tracker.resumeNotified = false;
            AppUtilsKt.forEach(this.tracker.listeners, PlaybackObserver.PlaybackCallbacks::onPause);
        }
    }
}
