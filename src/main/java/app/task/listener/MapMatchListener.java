package app.task.listener;

import app.core.InterfaceInfo;

import com.obsatro.navui.taskkit.mapmatch.MapMatchCandidateTask;

import java.util.List;

/**
 * Listener interface for map matching operations.
 */
public interface MapMatchListener extends BaseListener {

    /**
     * Passed to requestMapMatch along with an itinerary id.
     */
    interface MapMatchCallback {
        /** Start the map match operation */
        void onStart();

        /** Stop the map match operation */
        void onStop();
    }

    /**
     * Added and removed by instance through the candidate listener methods.
     */
    interface CandidateListener {
        /** Candidate update received */
        void onCandidate(MapMatchCandidateTask.CandidateError candidate);
    }

    /**
     * Receives the whole result list in a single call.
     */
    interface MapMatchResultCallback {
        /** Result callback for map match operations */
        void onResults(List<InterfaceInfo> results);
    }

    /**
     * Attached and detached by instance; status values come from MapMatchCandidateTask.
     */
    interface MapMatchStatusListener {
        /** Status change received */
        void onStatus(MapMatchCandidateTask.SubscriptionStatus status);
    }

    /** Add candidate listener */
    void addCandidateListener(CandidateListener callback);

    /** Attach map match listener */
    void attachMapMatchListener(MapMatchStatusListener callback);

    /** Request map match */
    void requestMapMatch(MapMatchCallback listener, long itineraryId);

    /** Add result listener */
    void addResultListener(MapMatchResultCallback callback);

    /** Remove candidate listener */
    void removeCandidateListener(CandidateListener callback);

    /** Detach map match listener */
    void detachMapMatchListener(MapMatchStatusListener callback);
}
