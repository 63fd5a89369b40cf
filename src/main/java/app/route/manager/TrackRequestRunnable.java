/*
 * Looks up the given track under the track manager's lock. If the track is found, it attaches a
 * removal callback for it to the track service. Otherwise it drains the manager's queue and
 * reports status 5 for the track to the listener.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.TrackManagerImpl;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.track.details.TrackDetails;

public final class TrackRequestRunnable implements Runnable {
    public final TrackTask.Track track;
    public final TrackTask.TrackStatusListener trackListener;
    public final TrackManagerImpl trackManager;

    public TrackRequestRunnable(TrackManagerImpl trackManagerImpl, TrackTask.Track track, TrackTask.TrackStatusListener listener) {
        this.trackManager = trackManagerImpl;
        this.track = track;
        this.trackListener = listener;
    }

    @Override
    public final void run() {
        TrackManagerImpl trackManagerImpl = this.trackManager;
        TrackTask.Track trackDetails = track;
        TrackTask.TrackStatusListener listener = this.trackListener;
        TrackTask.TrackStatusListener trackListener = listener;
        // The track must be a TrackDetails; its id is read here and again inside the lock.
        int trackId = ((TrackDetails) trackDetails).id;
        TrackDetails foundTrack;
        // Only the lookup is held under tracksLock; attaching the callback or draining the queue
        // happens after the lock is released.
        synchronized (trackManagerImpl.tracksLock) {
            foundTrack = trackManagerImpl.findTrack(((TrackDetails) trackDetails).id);
        }
        if (foundTrack != null) {
            trackManagerImpl.trackService.attachTrackCallback(trackId, trackManagerImpl.new TrackRemovalCallback(foundTrack, trackListener));
            return;
        }
        trackManagerImpl.drainQueue();
        trackListener.onTrackStatus(trackDetails, 5);
    }
}
