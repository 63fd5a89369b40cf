package app.route.manager;

import com.obsatro.navui.taskkit.route.TrackTask;

/**
 * Operations for recording, listing and opening tracks, each reporting through a TrackTask
 * listener.
 */
public interface TrackCallbacks extends RoutingComponent {
	void stopTracking();

	void setTrackListener( int p, TrackTask.TrackListListener callback);

	void trackLocation( TrackTask.Track p1, long p2,  TrackTask.TrackPointListener p3);

	void startNamedTrack( TrackTask.Track track, final String name, final TrackTask.TrackPointListener callback);

	void addTrackPoint(final TrackTask.Track track, final TrackTask.TrackStatusListener callback);

	void addTrackListener(final TrackTask.RecordingListener p0);

	void setTrackRecording(final int p0, final TrackTask.TrackIndexListener p1);

	int getTrackCount();

	void removeTrackListener(final TrackTask.RecordingListener p0);

	void openTrack(final String p0, final TrackTask.TrackSelectionListener p1);
}
