package app.task.listener;

import app.track.details.TrackDetails;
import com.obsatro.navui.taskkit.route.TrackTask;

import java.util.List;

/**
 * Listener interface for track task operations.
 */
public interface TrackListener extends BaseListener {

    /**
     * Added and also set per position through setTrackPointListener.
     */
    interface TrackPointCallback {
        /** Callback for track points */
        void onTrackPoints(int position, int index);
        /**
         * Reports a total together with a points count.
         */
        void onTrackPointRange(int total, int points);
    }

    /**
     * Declares no methods; it marks the listener type for addTrackListener.
     */
    interface TrackDetailListener {
    }

    /**
     * removeTrackListener removes this type, which is not the type addTrackListener adds.
     */
    interface TrackPartCallback {
        /** Listener for track parts */
        void onTrackPart(List<TrackDetails> parts, int index);
    }

    /**
     * Declares no methods and is not taken by any method of this interface.
     */
    interface TrackPartListener {
    }

    /**
     * Declares no methods; it marks the listener type for setTrackCallback.
     */
    interface TrackSetListener {
    }

    /**
     * Added globally or attached per status value.
     */
    interface TrackRangeCallback {
        /** Callback for track ranges */
        void onTrackRange(int total, int start);
    }

    /** Add track detail listener */
    void addTrackListener(TrackDetailListener callback);

    /** Remove track part callback */
    void removeTrackListener(TrackPartCallback callback);

    /** Request track points */
    void requestTrackPoints(int status, TrackPointCallback callback);

    /** Set track callback */
    void setTrackCallback(TrackSetListener callback);

    /** Set the track's import time */
    void setTrackImportTime(TrackDetails track, long importTime, TrackTask.TrackPointListener callback);

    /** Add track callback */
    void addTrackCallback(TrackRangeCallback callback);

    /** Request track part */
    void requestTrackPart(int status, TrackPartCallback callback);

    /** Attach track callback */
    void attachTrackCallback(int status, TrackRangeCallback callback);

    /** Add track point listener */
    void addTrackPointListener(TrackPointCallback callback);

    /** Set track point listener */
    void setTrackPointListener(int position, TrackPointCallback callback);

    /** Set the track's name */
    void setTrackName(TrackDetails track, String name, TrackTask.TrackPointListener callback);
}
