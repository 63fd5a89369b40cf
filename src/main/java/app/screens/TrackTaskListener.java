/*
 * Track point listener that, on each update, hands the track and name stored at construction to
 * the importer, and moves the importer on to the next track when processTrack returns true.
 */
package app.screens;

import com.obsatro.navui.taskkit.route.TrackTask;

public class TrackTaskListener implements TrackTask.TrackPointListener {

    private final TrackTask.Track track;
    private final TrackImporter owner;
    private final String name;

    public TrackTaskListener(final TrackImporter owner, final TrackTask.Track track, final String name) {
        this.owner = owner;
        this.track = track;
        this.name = name;
    }

    @Override
    public void onTrackUpdate(final TrackTask.Track updated, final int reason ) {
        if (owner.processTrack(this.track, name)) {
            owner.processNextTrack();
        }
    }
}
