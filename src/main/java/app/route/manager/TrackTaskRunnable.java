/*
 * Runnable that asks the TrackManagerImpl's track service to name a track with the stored tag,
 * reporting through a TrackLoadListener that wraps the caller's TrackPointListener.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.TrackManagerImpl;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.track.details.TrackDetails;

public final class TrackTaskRunnable implements Runnable {
    public final TrackTask.TrackPointListener callback;
    public final TrackTask.Track task;
    public final String tag;
    public final TrackManagerImpl manager;

    public TrackTaskRunnable(TrackManagerImpl manager, TrackTask.Track track, String tag, TrackTask.TrackPointListener listener) {
        this.manager = manager;
        this.task = track;
        this.tag = tag;
        this.callback = listener;
    }

    @Override
    public void run() {
        TrackManagerImpl manager = this.manager;
        // The cast needs the task to be a TrackDetails; any other Track type throws
        // ClassCastException.
        TrackDetails track = (TrackDetails) this.task;
        // Each run creates a new TrackLoadListener with false as its first argument, so running
        // the same Runnable twice issues two requests, each with its own listener.
        manager.trackService.setTrackName(track, this.tag, manager.new TrackLoadListener(false, this.callback));
    }
}
