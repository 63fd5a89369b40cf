/*
 * Deferred Action that, once executed, detaches the given recording listener from the host task's
 * trackService through removeTrackListener.
 */
package app.tasks;

import app.util.Action;

import com.obsatro.navui.taskkit.route.TrackTask;

public final class RouteTrackCallback implements Action {
    public final TrackTaskImpl host;
    public final TrackTask.RecordingListener listener;

    @Override
    public final void execute() {
        host.trackService.removeTrackListener(listener);
    }

    public RouteTrackCallback(TrackTaskImpl trackTaskImpl, TrackTask.RecordingListener recordingListener) {
        this.host = trackTaskImpl;
        this.listener = recordingListener;
    }
}
