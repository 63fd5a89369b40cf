/*
 * Routing component contract for track recording with ten methods. They start and stop tracking,
 * open or name tracks, add track points, set recording with a sample interval, register and remove
 * recording listeners and read the track count; most of them take a TrackTask listener for
 * results.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.route.TrackTask;

public interface TrackCallbacks extends RoutingComponent {
	void stopTracking();

	void setTrackListener( int p, TrackTask.TrackListListener callback);

	void trackLocation( TrackTask.Track track, long sampleInterval,  TrackTask.TrackPointListener client);

	void startNamedTrack( TrackTask.Track track, final String name, final TrackTask.TrackPointListener callback);

	void addTrackPoint(final TrackTask.Track track, final TrackTask.TrackStatusListener callback);

	void addTrackListener(final TrackTask.RecordingListener listener);

	void setTrackRecording(final int sampleInterval, final TrackTask.TrackIndexListener client);

	int getTrackCount();

	void removeTrackListener(final TrackTask.RecordingListener listener);

	void openTrack(final String path, final TrackTask.TrackSelectionListener client);
}
