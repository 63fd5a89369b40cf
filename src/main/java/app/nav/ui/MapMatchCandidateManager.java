/*
 * Tracks map-match candidates and passes changes on to registered listeners. start fetches the
 * candidate task from service storage and registers this object for subscription, error and
 * candidate-list callbacks. onCandidates keeps the latest list and notifies listeners only when it
 * differs from the stored one. stop clears listeners, unregisters and releases the task, after
 * which start may be called again; calling start twice without stop throws.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.mapmatch.MapMatchCandidateTask;

import app.context.AppContext;
import app.core.InterfaceInfo;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * This manager class is responsible for candidates generation and its updates.
 */
public class MapMatchCandidateManager implements MapMatchCandidateTask.SubscriptionListener, MapMatchCandidateTask.CandidateErrorListener, MapMatchCandidateTask.CandidateListListener {

    public final AppContext serviceProvider;
    public List<InterfaceInfo> candidates;
    /**
     * Copy-on-write set: no duplicate listeners, and notification iterates a snapshot, so
     * listeners may be added or removed during a callback.
     */
    public final Collection<CandidatesListener> listeners = new CopyOnWriteArraySet<CandidatesListener>();
    public MapMatchCandidateTask candidateTask;
    /**
     * True when the last received list had more than one entry.
     */
    public boolean multipleCandidates;

    public interface CandidatesListener {

        void onCandidatesChanged(List<InterfaceInfo> candidates);
    }

    public MapMatchCandidateManager(AppContext serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * This method starts candidate generation process.
     *
     * @throws IllegalStateException
     *             if {@link MapMatchCandidateTask} instance was already created
     */
    public void start() {
        if (this.candidateTask != null) {
            throw new IllegalStateException("MapMatchCandidateTask has been created already!");
        }

        this.multipleCandidates = false;
        // A fresh empty list means the first non-empty result notifies listeners, while an empty
        // first result notifies no one.
        this.candidates = new ArrayList<InterfaceInfo>();
        this.candidateTask = this.serviceProvider.getStorage().getService(MapMatchCandidateTask.class);

        this.candidateTask.addSubscriptionListener(this);
        this.candidateTask.addErrorListener(this);

        this.candidateTask.addCandidateListListener(this);

        // if already subscribed, request candidates right away
        if (this.candidateTask.isRunning()) {
            this.candidateTask.stop();
        } else {
            this.candidateTask.cancel();
        }
    }

    /**
     * Releases all acquired resources
     */
    public void stop() {
        // Listeners are cleared even when start never ran.
        this.listeners.clear();
        if (this.candidateTask != null) {
            this.candidateTask.removeCandidateListListener(this);
            this.candidateTask.removeErrorListener(this);
            this.candidateTask.removeSubscriptionListener(this);
            if (this.candidateTask.isRunning()) {
                this.candidateTask.start();
            }
            this.candidateTask.release();
            // Setting this to null lets start run again without throwing.
            this.candidateTask = null;
        }
    }

    @Override
    public void onError(MapMatchCandidateTask.CandidateError status) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "onNotifyCandidate() the status: " + status;
        }
        this.candidateTask.stop();
    }

    @Override
    public void onCandidates(List<InterfaceInfo> candidates) {
        if (DebugFlags.DEBUG_LOGGING) {
            candidates.size();
        }
        this.multipleCandidates = candidates.size() > 1;
        // Uses List equality, element by element in order, so a list with equal contents does not
        // notify listeners.
        if (!this.candidates.equals(candidates)) {
            this.candidates = candidates;
            // notify listeners that candidates have changed
            for ( CandidatesListener listener : this.listeners ) {
                listener.onCandidatesChanged(this.candidates);
            }
        }
    }

    @Override
    public void onSubscriptionChanged(MapMatchCandidateTask.SubscriptionStatus status) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "onSubscribeStatus() the status: " + status;
        }
        if (status == MapMatchCandidateTask.SubscriptionStatus.SUBSCRIBED) {
            // Only the SUBSCRIBED status triggers a call; other statuses are only logged.
            this.candidateTask.stop();
        }
    }


}
