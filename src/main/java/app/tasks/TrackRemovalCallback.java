package app.tasks;

import app.util.Action;

import com.obsatro.navui.taskkit.route.TrackTask;

/**
 * Deferred action that removes the listener from the host's statusListeners when executed.
 */
public final class TrackRemovalCallback implements Action {
    public final TrackTaskImpl host;
    public final TrackTask.RecordingListener listener;

    @Override
    public final void execute() {
        host.statusListeners.removeListener(listener);
    }

    public TrackRemovalCallback(TrackTaskImpl trackTaskImpl, TrackTask.RecordingListener recordingListener) {
        this.host = trackTaskImpl;
        this.listener = recordingListener;
    }
}
