/*
 * Deferred task that hands one track to the manager's default load listener, together with its
 * position, as a single-element list.
 */
package app.route.manager;

import app.track.details.TrackDetails;

import com.obsatro.navui.sigtaskkit.managers.TrackManagerImpl;

import java.util.ArrayList;

public final class TrackAddTask implements Runnable {
    public final TrackManagerImpl manager;
    public final TrackDetails track;
    public final int position;

    @Override
    public final void run() {
        TrackManagerImpl manager = this.manager;
        TrackDetails track = this.track;
        int position = this.position;
        // A fresh list is built on each run, so the listener receives its own list holding exactly
        // this one track.
        ArrayList<TrackDetails> tracks = new ArrayList<>();
        tracks.add(track);
        manager.defaultLoadListener.onTrackPart(tracks, position);
    }

    public TrackAddTask(TrackManagerImpl trackManagerImpl, TrackDetails track, int position) {
        this.manager = trackManagerImpl;
        this.track = track;
        this.position = position;
    }
}
