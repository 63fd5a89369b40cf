/*
 * Requests part of one track from the track manager's service. It builds a TrackLoadListener with
 * false and the given point listener, sets its track id to the index, and passes it with that
 * index to requestTrackPart.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.TrackManagerImpl;
import com.obsatro.navui.taskkit.route.TrackTask;

public final class TrackSelectionTask implements Runnable {

    public final TrackManagerImpl manager;
    public final int index;
    public final TrackTask.TrackPointListener callback;

    public TrackSelectionTask(TrackManagerImpl manager, int index,
                              TrackTask.TrackPointListener callback) {
        this.manager = manager;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void run() {
        TrackManagerImpl trackManagerImpl = this.manager;
        int trackId = this.index;
        TrackTask.TrackPointListener trackListener = this.callback;
        TrackManagerImpl.TrackLoadListener trackLoadListener = trackManagerImpl.new TrackLoadListener(false, trackListener);
        // The id is set before the listener is handed to the service, so it already carries the id
        // by the time requestTrackPart receives it.
        trackLoadListener.trackId = trackId;

        trackManagerImpl.trackService.requestTrackPart(trackId, trackLoadListener);
    }
}
