package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.TrackManagerImpl;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.route.manager.track.TrackData;

/**
 * Sends a track update to the track service with the given tag when run.
 */
public final class TrackTaskRunnable implements Runnable {
    public final TrackTask.ResultListener callback;
    public final TrackTask.Track task;
    public final String tag;
    public final TrackManagerImpl manager;

    public TrackTaskRunnable(TrackManagerImpl manager, TrackTask.Track track, String str, TrackTask.ResultListener listener) {
        this.manager = manager;
        this.task = track;
        this.tag = str;
        this.callback = listener;
    }

    @Override
    public void run() {
        TrackManagerImpl manager = this.manager;
        // The cast needs the task to be a TrackData; any other Track type throws
        // ClassCastException.
        TrackData track = (TrackData) this.task;
        // The callback is built with false as its first argument.
        manager.trackService.updateTrack(track, this.tag, manager.new TrackCallback(false, this.callback));
    }
}
