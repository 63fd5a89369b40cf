/*
 * Exposes map-match results to client listeners by registering with the LocationEventListener
 * manager taken from the registry. The task receives subscription status, candidate errors and
 * candidate lists through its callback interfaces. It fans each one out as one event per listener,
 * queued through notifyListener. The subscribed flag mirrors the last reported status and backs
 * isRunning. The overridden execute runs base teardown, passes the task to the manager once more
 * and drops pending tokens on all five listener sets.
 */
package app.tasks;

import com.obsatro.navui.taskkit.mapmatch.MapMatchCandidateTask;

import app.core.InterfaceInfo;
import app.core.ListenerSet;
import app.map.events.MapManagerCoordinator;
import app.route.manager.LocationEventListener;
import app.task.listener.MapMatchListener;
import app.util.DebugFlags;

import java.util.List;

public final class MapMatchCandidateTaskImpl extends BaseTask implements MapMatchCandidateTask, MapMatchListener.MapMatchStatusListener, MapMatchListener.MapMatchResultCallback, MapMatchListener.CandidateListener {
    /**
     * Holds the error listeners that onCandidate notifies.
     */
    public final ListenerSet<CandidateErrorListener> candidateResultListeners;
    /**
     * Completion listeners notified by the adapter's onStart and onStop.
     */
    public final ListenerSet<CompletionListener> candidateListeners;
    public final ListenerSet<CompletionListener> candidateStateListeners;
    /**
     * Passed with the radius in setSearchRadius, so the manager reports that search back through
     * this adapter rather than through the task itself.
     */
    public final MapMatchListenerAdapter listenerAdapter;
    public final LocationEventListener matchCandidateManager;
    public final ListenerSet<CandidateListListener> matchResultListeners;
    public final ListenerSet<SubscriptionListener> statusListeners;
    /**
     * True only while the last status seen by onStatus was SUBSCRIBED; read by isRunning.
     */
    public boolean subscribed;

    /**
     * Each event binds one listener to one payload and is queued through notifyListener; its
     * execute makes the actual call.
     */
    public static final class MatchStatusEvent extends ListenerSet.ListenerEvent<SubscriptionListener> {
        public final SubscriptionListener listener;
        public final SubscriptionStatus status;

        public MatchStatusEvent(SubscriptionListener listener, ListenerSet<SubscriptionListener> owner, SubscriptionStatus status) {
            super(owner, listener);
            this.listener = listener;
            this.status = status;
        }

        @Override
        public void execute() {
            this.listener.onSubscriptionChanged(this.status);
        }
    }

    public static final class CandidateEvent extends ListenerSet.ListenerEvent<CandidateErrorListener> {
        public final CandidateError error;
        public final CandidateErrorListener listener;

        public CandidateEvent(CandidateErrorListener listener, ListenerSet<CandidateErrorListener> owner, CandidateError error) {
            super(owner, listener);
            this.listener = listener;
            this.error = error;
        }

        @Override
        public void execute() {
            this.listener.onError(this.error);
        }
    }

    public static final class MatchResultEvent extends ListenerSet.ListenerEvent<CandidateListListener> {
        public final CandidateListListener listener;
        public final List<InterfaceInfo> results;

        public MatchResultEvent(CandidateListListener listener, ListenerSet<CandidateListListener> owner, List<InterfaceInfo> results) {
            super(owner, listener);
            this.results = results;
            this.listener = listener;
        }

        @Override
        public void execute() {
            this.listener.onCandidates(this.results);
        }
    }

    public static final class CandidateStateEvent extends ListenerSet.ListenerEvent<CompletionListener> {
        public final boolean failed;
        public final CompletionListener listener;

        public CandidateStateEvent(CompletionListener listener, ListenerSet<CompletionListener> owner, boolean failed) {
            super(owner, listener);
            this.listener = listener;
            this.failed = failed;
        }

        @Override
        public void execute() {
            // The adapter passes false from onStart and true from onStop, so a start arrives as
            // onComplete and a stop as onFailure.
            if (this.failed) {
                this.listener.onFailure();
            } else {
                this.listener.onComplete();
            }
        }
    }

    public final class MapMatchListenerAdapter implements MapMatchListener.MapMatchCallback {
        @Override
        public void onStart() {
            for (CompletionListener listener : MapMatchCandidateTaskImpl.this.candidateListeners) {
                MapMatchCandidateTaskImpl.this.notifyListener(new CandidateStateEvent(listener, MapMatchCandidateTaskImpl.this.candidateListeners, false));
            }
        }

        @Override
        public void onStop() {
            for (CompletionListener listener : MapMatchCandidateTaskImpl.this.candidateListeners) {
                MapMatchCandidateTaskImpl.this.notifyListener(new CandidateStateEvent(listener, MapMatchCandidateTaskImpl.this.candidateListeners, true));
            }
        }
    }

    public MapMatchCandidateTaskImpl(TaskContext context) {
        super(context);
        this.candidateResultListeners = new ListenerSet<>();
        this.matchResultListeners = new ListenerSet<>();
        this.candidateListeners = new ListenerSet<>();
        this.candidateStateListeners = new ListenerSet<>();
        this.statusListeners = new ListenerSet<>();
        this.listenerAdapter = new MapMatchListenerAdapter();
        // The manager is looked up once, and the cast requires the context's registry to be a
        // MapManagerCoordinator.
        this.matchCandidateManager = ((MapManagerCoordinator) context.taskRegistry).getManager(LocationEventListener.class);
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.MapMatchCandidateTask";
    }

    @Override
    public boolean isRunning() {
        return this.subscribed;
    }

    @Override
    public void start() {
        if (DebugFlags.DEBUG_UI) {
        }
        // start, stop and cancel each pass this task to a different method of the same manager.
        this.matchCandidateManager.onLocationUpdated(this);
    }

    @Override
    public void stop() {
        if (DebugFlags.DEBUG_UI) {
        }
        this.matchCandidateManager.onLocationError(this);
    }

    @Override
    public void cancel() {
        if (DebugFlags.DEBUG_UI) {
        }
        this.matchCandidateManager.onLocationsChanged(this);
    }

    @Override
    public void addErrorListener(CandidateErrorListener listener) {
        this.candidateResultListeners.addListener(listener);
    }

    /**
     * After removal, events still queued for the listener are dropped.
     */
    @Override
    public void removeErrorListener(CandidateErrorListener listener) {
        this.candidateResultListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void addCandidateListListener(CandidateListListener listener) {
        this.matchResultListeners.addListener(listener);
    }

    /**
     * As with the other two remove methods, clearToken follows removal, so queued events for this
     * listener are dropped too.
     */
    @Override
    public void removeCandidateListListener(CandidateListListener listener) {
        this.matchResultListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void addSubscriptionListener(SubscriptionListener listener) {
        this.statusListeners.addListener(listener);
    }

    @Override
    public void removeSubscriptionListener(SubscriptionListener listener) {
        this.statusListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void onResults(List<InterfaceInfo> matches) {
        if (DebugFlags.DEBUG_UI) {
            matches.size();
        }
        // All events share the received list instance, so a listener that changes it affects what
        // the others see.
        for (CandidateListListener entry : this.matchResultListeners) {
            notifyListener(new MatchResultEvent(entry, this.matchResultListeners, matches));
        }
    }

    @Override
    public void onCandidate(CandidateError status) {
        if (DebugFlags.DEBUG_UI) {
            status.name();
        }
        for (CandidateErrorListener entry : this.candidateResultListeners) {
            notifyListener(new CandidateEvent(entry, this.candidateResultListeners, status));
        }
    }

    @Override
    public void onStatus(SubscriptionStatus status) {
        if (DebugFlags.DEBUG_UI) {
            status.name();
        }
        // This is set before any event is queued, so isRunning already matches this status when a
        // listener runs; any status other than SUBSCRIBED clears it.
        this.subscribed = status == SubscriptionStatus.SUBSCRIBED;
        for (SubscriptionListener listener : this.statusListeners) {
            notifyListener(new MatchStatusEvent(listener, this.statusListeners, status));
        }
    }

    @Override
    public void setSearchRadius(int radius) {
        if (DebugFlags.DEBUG_UI) {
        }
        // The adapter is the callback here, not the task, so the search's start and stop reach
        // candidateListeners as completion or failure.
        this.matchCandidateManager.onLocationProgress(this.listenerAdapter, radius);
    }

    @Override
    public void onStart() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.matchCandidateManager.onLocationRemoved(this);
    }

    @Override
    public void execute() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Base teardown runs first, then pending tokens are dropped on every listener set. The
        // listeners themselves stay registered, unlike UserProfileTaskImpl, which empties its set.
        super.execute();
        this.matchCandidateManager.onLocationSaved(this);
        clearTokens(this.matchResultListeners);
        clearTokens(this.candidateResultListeners);
        clearTokens(this.candidateListeners);
        clearTokens(this.candidateStateListeners);
        clearTokens(this.statusListeners);
    }
}
