/*
 * Reads the track manager's track count as a track index, then ends the manager's active recording
 * session if there is one. The session's sample count is set to -1, it is added as a listener on
 * the recorder when one exists, and the manager's reference to it is cleared. Unless the index is
 * -1, the track service then gets a TrackCreationCallback wrapping the listener for that index.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.TrackManagerImpl;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.navigation.sigadas.SigStubsSource;

public final class TrackSelectTask implements Runnable {

    public final TrackManagerImpl manager;
    public final String name;
    public final TrackTask.TrackSelectionListener callback;

    public TrackSelectTask(TrackManagerImpl manager, String name, TrackTask.TrackSelectionListener callback) {
        this.manager = manager;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void run() {
        TrackManagerImpl trackManagerImpl = manager;
        TrackTask.TrackSelectionListener trackSelectionListener = callback;

        int trackIndex;

        // The count is read before the session is touched, so the index reflects the state on
        // entry.
        trackIndex = trackManagerImpl.getTrackCount();
        TrackManagerImpl.RecordingSession rs = trackManagerImpl.activeRecording;

        if (rs != null) {
            rs.sampleCount = -1;
            SigStubsSource ss = trackManagerImpl.recorder;
            if (ss != null) {
                ss.addListener(rs);
            }
            trackManagerImpl.activeRecording = null;
        }

        if (trackIndex != -1) {
            trackManagerImpl.trackService.setTrackPointListener(trackIndex, trackManagerImpl.new TrackCreationCallback(trackSelectionListener));
        }
    }
}
