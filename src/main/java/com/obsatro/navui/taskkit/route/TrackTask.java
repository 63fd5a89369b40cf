/*
 * Lists, selects, renames, updates and queries tracks, each described by the Track interface. The
 * rename, update, status, list and select calls return void and answer through listeners that
 * carry a Track with an int, or a Track list. isTrackAvailable returns a boolean and also takes a
 * TrackIndexListener for an int. A RecordingListener hears when recording stops.
 */
package com.obsatro.navui.taskkit.route;

import app.core.GeoPoint;
import app.core.MscContext;
import app.core.value.RouteTask;
import app.core.value.SortableItem;

import java.io.Serializable;
import java.util.List;

public interface TrackTask extends MscContext {
    void addRecordingListener(RecordingListener recordingListener);

    RouteTask getCurrentTrack();

    boolean isTrackAvailable(int i, TrackIndexListener trackIndexListener);

    void renameTrack(Track track, String str, TrackPointListener trackPointListener);

    void requestTrackStatus(Track track, TrackStatusListener trackStatusListener);

    void requestTracks(int i, TrackListListener trackListListener);

    void selectTrack(String str, TrackSelectionListener trackSelectionListener);

    void updateTrack(Track track, long j, TrackPointListener trackPointListener);

    public interface RecordingListener {
        void onRecordingStopped();
    }

    /**
     * Each Track carries timing, start and end GeoPoints, a point count, a size, a path and a
     * uuid, plus recording and validity flags.
     */
    public interface Track extends Serializable, SortableItem {
        String getCategory();

        String getDescription();

        long getDurationMillis();

        GeoPoint getEndPoint();

        int getPointCount();

        String getPath();

        int getSize();

        GeoPoint getStartPoint();

        long getStartTime();

        TrackSource getSource();

        String getUuid();

        boolean isRecording();

        boolean isValid();

        String getName();
    }

    public interface TrackIndexListener {
        void onIndex(int i);
    }

    public interface TrackListListener {
        void onTracks(List<Track> list);
    }

    public interface TrackPointListener {
        void onTrackUpdate(Track track, int i);
    }

    public interface TrackSelectionListener {
        void onTrackSelected(Track track, int i);
    }

    public interface TrackStatusListener {
        void onTrackStatus(Track track, int i);
    }

    /**
     * Five origins for a track, including RECORDED, IMPORTED and a MIXED case.
     */
    public enum TrackSource {
        RECORDED,
        IMPORTED,
        MIXED,
        ROUTE,
        MYDRIVE
    }
}
