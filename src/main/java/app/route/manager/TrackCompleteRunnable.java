/*
 * Records an import time on a track through the manager's track service. The result goes to a
 * TrackLoadListener built with a false flag around the given point listener. The manager, track,
 * time and listener are all captured at construction and used once when run.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.TrackManagerImpl;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.track.details.TrackDetails;

import java.util.Objects;

public final class TrackCompleteRunnable implements Runnable {
  public final TrackTask.TrackPointListener listener;
  public final long timestamp;
  public final TrackManagerImpl trackManager;
  public final TrackTask.Track trackRef;

  @Override
  public final void run() {
    TrackManagerImpl manager = this.trackManager;
    TrackTask.Track track = this.trackRef;
    long time = this.timestamp;
    TrackTask.TrackPointListener pointListener = this.listener;
    Objects.requireNonNull(manager);
    // The track must be a TrackDetails instance; any other type fails this cast with
    // ClassCastException.
    TrackDetails details = (TrackDetails) track;
    manager.trackService.setTrackImportTime(details, time, manager.new TrackLoadListener(false, pointListener));
  }

  public TrackCompleteRunnable(TrackManagerImpl trackManagerImpl, TrackTask.Track track, long timestamp, TrackTask.TrackPointListener trackPointListener) {
    this.trackManager = trackManagerImpl;
    this.trackRef = track;
    this.timestamp = timestamp;
    this.listener = trackPointListener;
  }
}
