/*
 * Delayed stop notification posted by DelayedVisibilityTracker; it tells listeners onStop only if
 * they were told onStart, and clears that flag so the next start notifies again.
 */
package app.navui.stock;

import app.reporting.PlaybackObserver;
import app.ui.search.AppUtilsKt;

public final class HideNotifyRunnable implements Runnable {
    public final DelayedVisibilityTracker tracker;

    public HideNotifyRunnable(DelayedVisibilityTracker delayedVisibilityTracker) {
        this.tracker = delayedVisibilityTracker;
    }

    @Override
    public final void run() {
        if (this.tracker.startNotified) {
            this.tracker.startNotified = false;
            AppUtilsKt.forEach(this.tracker.listeners, PlaybackObserver.PlaybackCallbacks::onStop);
        }
    }
}
