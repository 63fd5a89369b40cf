package app.task.listener;

import app.map.selection.MapSelectionItem;

/**
 * Listener interface for session operations.
 */
public interface SessionListener extends BaseListener {

    /**
     * The same callback type serves both addSessionListener and requestSession.
     */
    interface SessionCallback {
        /** Session changed callback */
        void onSessionChanged(MapSelectionItem session);
    }

    /**
     * Declares nothing beyond SessionCallback, so any implementation also receives
     * onSessionChanged.
     */
    interface SessionCallbackExtension extends SessionCallback {
        // Extended interface for session callback
    }

    /**
     * Declares no methods; it marks the observer type for setSessionCallback.
     */
    interface SessionObserver {
        // Session observer interface
    }

    /** Add session listener */
    void addSessionListener(SessionCallback callback);

    /** Request session */
    void requestSession(MapSelectionItem session, SessionCallback callback);

    /** Get session */
    MapSelectionItem getSession();

    /** Remove session listener */
    void removeSessionListener(SessionCallback callback);

    /** Attach session listener */
    void attachSessionListener(SessionCallbackExtension callback);

    /** Set session callback */
    void setSessionCallback(SessionObserver observer);
}
