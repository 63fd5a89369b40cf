/*
 * When the track manager's count is -1, requests track points from the track service under
 * requestId, with a RecordingCallback that wraps the listener. Otherwise it reports index 7 to the
 * listener at once and drains the manager's queue.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.TrackManagerImpl;
import com.obsatro.navui.taskkit.route.TrackTask;

/**
 * Starts a new track with the service.
 */
public final class TrackStartTask implements Runnable {
    public final TrackManagerImpl trackManager;
    public final int requestId;
    public final TrackTask.TrackIndexListener callback;

    public TrackStartTask(TrackManagerImpl trackManager, int requestId, TrackTask.TrackIndexListener callback) {
        this.trackManager = trackManager;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void run() {
        final TrackManagerImpl trackManager = this.trackManager;
        final int requestId = this.requestId;
        final TrackTask.TrackIndexListener callback = this.callback;

        if (trackManager.getTrackCount() == -1) {
            // drainQueue is not called on this branch, and the inner RecordingCallback is bound to
            // trackManager and wraps callback.
            trackManager.trackService.requestTrackPoints(requestId, trackManager.new RecordingCallback(callback));
        } else {
            callback.onIndex(7);
            trackManager.drainQueue();
        }
    }
}
