/*
 * Turns counted start/stop and resume/pause calls into single, debounced notifications for
 * registered playback callbacks. The first start or resume notifies listeners at once. When a
 * count falls back to zero, the matching hide or pause runnable is posted on the handler, and it
 * fires only if no new start or resume removes it first. The two flags, shared with those
 * runnables, record what listeners were last told, so repeated calls never notify twice.
 */
package app.navui.stock;

import android.os.Handler;

import app.reporting.PlaybackObserver;
import app.ui.search.AppUtilsKt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DelayedVisibilityTracker implements StockViewHost, StockContainerHost {
    public final Runnable pauseTask = new PauseNotifyRunnable(this);
    public int resumeCount = 0;
    public boolean resumeNotified = false;
    public final Runnable hideTask = new HideNotifyRunnable(this);
    public int startCount = 0;
    public boolean startNotified = false;
    /**
     * Copy-on-write, so callbacks may add or remove observers while a notification iterates.
     */
    public final List<PlaybackObserver.PlaybackCallbacks> listeners = new CopyOnWriteArrayList<>();
    public final Handler handler;

    public DelayedVisibilityTracker(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void addObserver(PlaybackObserver.PlaybackCallbacks callback) {
        this.listeners.add(callback);
    }

    @Override
    public void destroy() {
        this.listeners.clear();
    }

    @Override
    public void removeObserver(PlaybackObserver.PlaybackCallbacks callback) {
        this.listeners.remove(callback);
    }

    @Override
    public void onStart() {
        this.handler.removeCallbacks(this.hideTask);
        // Example: start, stop, then start again within 700 ms: the count goes 1, 0, 1, the posted
        // hide is removed above and startNotified is still true, so listeners see neither a stop
        // nor a second start.
        this.startCount++;
        if (this.startNotified) {
            return;
        }
        this.startNotified = true;
        AppUtilsKt.forEach(this.listeners, PlaybackObserver.PlaybackCallbacks::onStart);
    }

    // The stop notification is posted 700 ms later and cancelled by a new start.
    @Override
    public void onStop() {
        this.startCount--;
        // Posts only when the count reaches exactly zero, so each onStop must follow a matching
        // onStart.
        if (this.startCount == 0) {
            this.handler.postDelayed(this.hideTask, 700L);
        }
    }

    // The pause notification is posted 700 ms later and cancelled by a new resume.
    @Override
    public void onPause() {
        this.resumeCount--;
        if (this.resumeCount == 0) {
            this.handler.postDelayed(this.pauseTask, 700L);
        }
    }

    @Override
    public void onResume() {
        this.handler.removeCallbacks(this.pauseTask);
        this.resumeCount++;
        if (this.resumeCount == 1 && !this.resumeNotified) {
            this.resumeNotified = true;
            AppUtilsKt.forEach(this.listeners, PlaybackObserver.PlaybackCallbacks::onResume);
        }
    }
}
