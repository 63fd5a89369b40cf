/*
 * Keeps a cached set of track details and the id of the track being recorded, and runs track
 * requests one at a time through the task queue of the queue base. Public calls wrap their work in
 * a runnable and enqueue it. Once a task starts, the queue stays idle until some path calls
 * drainQueue, which the inner callback classes do when the track service answers, so every task
 * must reach drainQueue or later tasks wait. Service callbacks update the cache under tracksLock
 * and, through setRecording, the current recording id and its RecordingSession. The constructor
 * halts the queue, so onInitialize or onStart must call resume2 before any queued task can run,
 * and onPause halts it again and empties the cache.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.taskkit.route.TrackTask;
import com.obsatro.navui.taskkit.route.TrackTask.Track;
import com.obsatro.navui.taskkit.route.TrackTask.TrackIndexListener;
import com.obsatro.navui.taskkit.route.TrackTask.TrackListListener;
import com.obsatro.navui.taskkit.route.TrackTask.TrackPointListener;
import com.obsatro.navui.taskkit.route.TrackTask.TrackSelectionListener;
import com.obsatro.navui.taskkit.route.TrackTask.TrackStatusListener;

import app.map.selection.MapSelectionItem;
import app.settings.SettingsStore;
import app.tasks.TaskContext;
import app.task.listener.ExtendedListener;
import app.task.listener.TrackListener;
import app.task.listener.TrackListener.TrackDetailListener;
import app.task.listener.TrackListener.TrackPartCallback;
import app.task.listener.TrackListener.TrackPointCallback;
import app.task.listener.TrackListener.TrackRangeCallback;
import app.task.listener.TrackListener.TrackSetListener;
import app.plate.parse.PlateValidity.ParserTag;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.MapSelectionController;
import app.route.manager.NavigationManager;
import app.route.manager.RouteSettingsView;
import app.route.manager.RoutingComponent.ComponentStateListener;
import app.navigation.sigadas.SigStubsSource;
import app.route.manager.TrackCallbacks;
import app.route.manager.TrackCompleteRunnable;
import app.track.details.TrackDetails;
import app.route.manager.TrackRequestRunnable;
import app.route.manager.TrackSelectTask;
import app.route.manager.TrackSelectionTask;
import app.route.manager.TrackStartTask;
import app.route.manager.TrackStartTask2;
import app.route.manager.TrackTaskRunnable;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.BoundingBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TrackManagerImpl extends TaskKitManagerQueueBase
        implements TrackCallbacks, TrackPointCallback, TrackSetListener,
        TrackRangeCallback, TrackDetailListener {
    public final TrackListener trackService;
    public final ExtendedListener routeService;
    public final NavigationManager trackStore;
    public final MapSelectionController mapSource;
    public final CurrentPositionHandler recorder;
    public final SettingsStore preferences;
    public final RouteSettingsView navState;
    /**
     * Has no client and does not replace, so an incoming segment gets its pending tags applied and
     * is stored, but no one is notified.
     */
    public final TrackLoadListener defaultLoadListener = new TrackLoadListener(false, null);
    /**
     * A value of -1 means no recording. It is read and written only under tracksLock, through
     * getTrackCount and updateActiveRecording.
     */
    public int currentTrackId = -1;
    /**
     * A copy-on-write set: iterators work on a snapshot and never throw
     * ConcurrentModificationException. Remove-then-add pairs use TrackDetails equality to swap a
     * stored entry for a newer object.
     */
    public final Set<TrackDetails> tracks = new CopyOnWriteArraySet<TrackDetails>();
    public RecordingSession activeRecording;
    /**
     * Each listener gets onRecordingStopped whenever the service reports the end of a recording.
     * The set is cleared on stop.
     */
    public Set<TrackTask.RecordingListener> trackListeners = new CopyOnWriteArraySet<TrackTask.RecordingListener>();
    public final Object tracksLock = new Object();
    /**
     * Tags are keyed by track id. An entry is removed and applied at most once, when that track
     * arrives through a non-replacing TrackLoadListener.
     */
    public final Map<Integer, Map<String, String>> trackTags = new HashMap<Integer, Map<String, String>>();
    /**
     * Starts paused. onInitialize unpauses it and onStop pauses it again.
     */
    public final TransientTrackCleaner transientHandler = new TransientTrackCleaner();

    public static final ManagerRegistration DESCRIPTOR = new ManagerRegistration(TrackCallbacks.class,
            TrackManagerImpl.class);
    static {
        DESCRIPTOR.managerDependencies.add(NavigationManager.class);
        DESCRIPTOR.managerDependencies.add(MapSelectionController.class);
        DESCRIPTOR.managerDependencies.add(CurrentPositionHandler.class);
        DESCRIPTOR.managerDependencies.add(RouteSettingsView.class);
        DESCRIPTOR.managerDependencies.add(MapSelectionController.class);
        DESCRIPTOR.internalDependencies.add(TrackListener.class);
        DESCRIPTOR.internalDependencies.add(ExtendedListener.class);
    }

    public TrackManagerImpl(final TaskContext kernel, final ComponentStateListener eventSink) {
        super(kernel, eventSink);
        // Halting first sets halted, so any enqueue before resume2 is dropped or only kept as
        // pending, depending on the component state.
        halt();

        // Preferences come from the system settings store, not from the descriptor.
        preferences = kernel.system.getSettingsStore();

        trackStore = DESCRIPTOR.getManager(kernel, NavigationManager.class);
        mapSource = DESCRIPTOR.getManager(kernel, MapSelectionController.class);
        recorder = DESCRIPTOR.getManager(kernel, CurrentPositionHandler.class);
        navState = DESCRIPTOR.getManager(kernel, RouteSettingsView.class);

        trackService = DESCRIPTOR.getInternal(kernel, TrackListener.class);
        routeService = DESCRIPTOR.getInternal(kernel, ExtendedListener.class);
    }

    @Override
    public void onInitialize() {
        currentTrackId = -1;
        // Registers this object for recording start and end, range removal and track-set events
        // from the service.
        trackService.addTrackPointListener(this);
        trackService.setTrackCallback(this);
        trackService.addTrackCallback(this);
        trackService.addTrackListener(this);

        // resume2 must come before enqueue; otherwise the load task would be dropped or only kept
        // as pending.
        resume2();
        enqueue(new TrackStartTask2(this, true));
        // Activation is reported only after the start task is queued.
        onActivate();

        // The cleaner is unpaused before the query is queued; otherwise its onTracks would return
        // at once. Integer.MAX_VALUE removes the count limit, and true keeps marked tracks in the
        // result.
        transientHandler.paused = false;
        enqueue(new TrackQueryTask(transientHandler, Integer.MAX_VALUE, true));
    }

    @Override
    public void onStart() {
        // Unlike onInitialize, a restart does not queue the transient cleanup query.
        resume2();
        enqueue(new TrackStartTask2(this, true));
        onActivate();
    }

    @Override
    public void onPause() {
        // halt drops queued tasks. The inner callbacks check isHalted and return, so late service
        // results neither refill the cleared cache nor drain the queue.
        halt();

        synchronized (tracksLock) {
            tracks.clear();
        }
    }

    @Override
    public void onStop() {
        // With the cleaner paused, an onTracks result that arrives late queues no further
        // requests.
        transientHandler.paused = true;

        trackListeners.clear();
        onShutdownComplete();
    }

    @Override
    public void stopTracking() {
        // Like the other public operations below, this only queues a task; it runs after earlier
        // tasks have drained.
        enqueue(new TrackStartTask2(this, false));
    }

    @Override
    public void setTrackListener(int maxTracks, TrackListListener client) {
        // includeHidden is false, so marked tracks are left out of this listener's results.
        enqueue(new TrackQueryTask(client, maxTracks, false));
    }

    @Override
    public void trackLocation(Track trackId, long sampleInterval, TrackPointListener client) {
        enqueue(new TrackCompleteRunnable(this, trackId, sampleInterval, client));
    }

    @Override
    public void startNamedTrack(final Track track, final String name, final TrackPointListener client) {
        enqueue(new TrackTaskRunnable(this, track, name, client));
    }

    /**
     * Keys other than the two matched below are ignored, and null tags are a no-op. For the first
     * key, the track becomes visible only when the value is null: a null value sets isVisible true
     * and queues a selection task for the track id, while any non-null value hides the track and
     * queues nothing. The second key renames the track.
     */
    public final void applyTrackTags(final TrackDetails track, final Map<String, String> tags) {
        if (tags == null) {
            return;
        }
        for (final Map.Entry<String, String> tag : tags.entrySet()) {
            final String key = tag.getKey();
            if ("0b851d65-3771-4205-9852-a25e7722cdad".equals(key)) {
                track.isVisible = (tag.getValue() == null);
                if (track.isVisible) {
                    final int id = track.id;
                    enqueue(new TrackSelectionTask(this, id, null));
                }
            } else if ("334b0529-29e8-5974-a474-122546b77bc9".equals(key)) {
                track.setName(tag.getValue());
            }
        }
    }

    /**
     * A linear scan that returns the first entry with the given id, or null. Callers that then
     * remove the entry hold tracksLock, so the lookup and the removal stay together.
     */
    public final TrackDetails findTrack(final int id) {
        TrackDetails ret = null;
        for (final TrackDetails track : tracks) {
            if (track.id == id) {
                ret = track;
                break;
            }
        }
        return ret;
    }

    @Override
    public void onTrackRange(int firstId, int count) {
        synchronized (tracksLock) {
            final TrackDetails match = findTrack(firstId);
            if (match != null) {
                tracks.remove(match);
            }
        }
    }

    /**
     * Moves the recording session to trackId, where -1 means stop. Example: with a session for 7,
     * a call with 9 sets the old session's count to -1, detaches it from the recorder and attaches
     * a new session for 9 at count 0. A second call with 7 while recording 7 returns and keeps the
     * count. A call with -1 detaches the session and creates none.
     */
    public final void updateActiveRecording(final int trackId) {
        synchronized (tracksLock) {
            this.currentTrackId = trackId;
        }
        // Only currentTrackId is guarded by tracksLock; activeRecording is read and replaced
        // outside the lock.
        final boolean active = (trackId != -1);
        final RecordingSession current = activeRecording;
        if (current != null) {
            if (current.trackId != trackId) {
                current.sampleCount = -1;
                if (recorder != null) {
                    recorder.removeListener(current);
                }
                activeRecording = null;
            } else if (active) {
                return;
            }
        }
        if (active) {
            activeRecording = new RecordingSession();
            activeRecording.sampleCount = 0;
            activeRecording.trackId = trackId;
            if (recorder != null) {
                recorder.addListener(activeRecording);
            }
        }
    }

    /**
     * An inactive call ignores trackId and always clears the recording with -1. The flag is saved
     * in preferences either way, and the analytics event is recorded only when logging is enabled.
     */
    public final void setRecording(final boolean active, final int trackId) {
        if (active) {
            updateActiveRecording(trackId);
        } else {
            updateActiveRecording(-1);
        }
        preferences.putBoolean("com.obsatro.navui.pubsub.track_recording_started", active);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(active ? AnalyticsEvent.TRACK_RECORDING_STARTED
                    : AnalyticsEvent.TRACK_RECORDING_STOPPED);
        }
    }

    @Override
    public void addTrackPoint(Track trackId, TrackStatusListener client) {
        enqueue(new TrackRequestRunnable(this, trackId, client));
    }

    @Override
    public void removeTrackListener(TrackTask.RecordingListener listener) {
        trackListeners.remove(listener);
    }

    @Override
    public void addTrackListener(final TrackTask.RecordingListener listener) {
        trackListeners.add(listener);
    }

    @Override
    public void setTrackRecording(int sampleInterval, TrackIndexListener client) {
        enqueue(new TrackStartTask(this, sampleInterval, client));
    }

    /**
     * Returns the id of the track that is being recorded. If recording is not started
     * then -1 is returned.
     *
     * @return id of the recorded track, else -1
     */
    @Override
    public int getTrackCount() {
        synchronized (tracksLock) {
            return this.currentTrackId;
        }
    }

    @Override
    public void onTrackPoints(int trackId, int resultCode) {
        // A start report from the service always makes trackId the current recording, whatever the
        // result code.
        setRecording(true, trackId);
    }

    @Override
    public void onTrackPointRange(int trackId, int resultCode) {
        // Recording stops only when the ended track is the one being recorded. Example: while
        // recording 5, a report for 5 clears it, while a report for 8 leaves 5 recording; the
        // listeners are notified in both cases.
        final int recordingId = getTrackCount();
        if (recordingId != -1 && recordingId == trackId) {
            setRecording(false, -1);
        }
        boolean unknownTrack;
        synchronized (tracksLock) {
            unknownTrack = findTrack(trackId) == null;
        }
        if (unknownTrack) {
            // A track missing from the cache gets a selection task, which brings it in.
            enqueue(new TrackSelectionTask(this, trackId, null));
        }
        for (final TrackTask.RecordingListener listener : trackListeners) {
            listener.onRecordingStopped();
        }
    }

    @Override
    public void openTrack(String path, TrackSelectionListener client) {
        // Nothing is queued while no recording is active, and in that case the client gets no
        // callback.
        if (getTrackCount() != -1) {
            enqueue(new TrackSelectTask(this, path, client));
        }
    }

    /**
     * Attached to the recorder as a state listener while its track is being recorded. A count of
     * -1 marks a session that has been detached.
     */
    public final class RecordingSession implements SigStubsSource.StateListener, TrackPartCallback {
        public int     sampleCount = -1;
        public int     trackId = -1;

        @Override
        public void onSignalState(ParserTag signalTag) {
            // The recorded part of the track is requested after every 300 signals
            if (sampleCount >= 300) {
                TrackManagerImpl.this.trackService.requestTrackPart(this.trackId, this);
                sampleCount = 0;
            } else {
                sampleCount++;
            }
        }

        @Override
        public void onTrackPart(List<TrackDetails> segment, int itemsCount) {
        }
    }

    /**
     * Runs on the queue and reports cached tracks that pass its filters. If nothing is selected on
     * the map, or the selection has no bounding box, the listener gets an empty list.
     */
    public class TrackQueryTask implements Runnable {
        public final int                    limit;
        public final TrackListListener listener;
        public final boolean                includeHidden;
        public final List<Track>            results;

        public TrackQueryTask(final TrackListListener aListener, final int aLimit,
                final boolean aIncludeHidden) {
            this.listener = aListener;
            this.limit = aLimit;
            this.includeHidden = aIncludeHidden;
            this.results = new ArrayList<Track>();
        }

        @Override
        public void run() {
            final MapSelectionItem match = mapSource.getSelectedItem();
            if (match != null) {
                final BoundingBox bounds = match.getSource();
                if (bounds != null) {
                    final boolean enroute = navState.isLearnedRoutesEnabled();
                    synchronized (tracksLock) {
                        for (final TrackDetails track : tracks) {
                            // The limit is checked before each add. With a limit of 2, at most two
                            // tracks are returned.
                            if (results.size() >= limit) {
                                break;
                            }

                            // Invisible tracks are skipped unless the context options contain
                            // DISABLE_MAP_ACTIVATION.
                            if (!track.isVisible && !kernel.options.contains(TaskContext.TaskOption.DISABLE_MAP_ACTIVATION)) {
                                continue;
                            }

                            // LEARNED tracks appear only with learned routes enabled; marked tracks appear
                            // only when includeHidden is true.
                            if ((!enroute && track.importType == TrackDetails.ImportType.LEARNED) || (!includeHidden && track.isMarked)) {
                                continue;
                            }
                            // The listener gets new TrackDetails built from each cached entry, and
                            // only that new object gets isTransient set.
                            final TrackDetails copy = new TrackDetails(track);
                            final BoundingBox edge = track.boundingBox;
                            // True only when both corners of the track's box lie inside the
                            // selection box; a box that only partly overlaps does not count.
                            final boolean intersects = bounds.contains(edge.getSouthWest()) && bounds.contains(edge.getNorthEast());
                            if (intersects) {
                                copy.isTransient = true;
                            }
                            results.add(copy);
                        }
                    }
                }
            }
            // While this task runs, the queue still marks it as running, so drainQueue here only
            // re-enables the queue. The outer drain loop starts the next task after run returns,
            // which is after onTracks has been delivered.
            drainQueue();
            listener.onTracks(results);
        }
    }

    /**
     * Receives the startup query result and queues a TrackRequestRunnable for each recording track
     * that is neither the active nor the inactive route track, with itself as the status listener.
     */
    public class TransientTrackCleaner implements
            TrackListListener,
                TrackStatusListener {
        /**
         * Volatile, so a pause written by onStop is seen by the thread that delivers onTracks.
         */
        public volatile boolean paused = true;

        @Override
        public void onTrackStatus(Track target, int errorCode) {
            // Nothing to do once a transient track removal has finished
        }

        @Override
        public void onTracks(List<Track> tracks) {
            if (paused) {
                return;
            }

            final int currentRouteId = navState.getActiveTrackId();
            final int activeRouteId = navState.getInactiveTrackId();

            for (final Track track : tracks) {
                final int id = ((TrackDetails)track).id;
                // paused is checked again for each track, so a pause during the loop stops further
                // requests from being queued.
                if (!paused && track.isRecording()) {
                    if (id == currentRouteId || id == activeRouteId) {
                        continue;
                    }

                    enqueue(new TrackRequestRunnable(TrackManagerImpl.this, track, this));
                }
            }
        }
    }

    /**
     * Handles a chain of service answers for one client. The end of the recording stops it and
     * asks for the recorded part. A successful part is renamed, and the rename result is cached
     * and reported. A failure at any step is reported to the client and drains the queue.
     */
    public final class TrackCreationCallback implements TrackPointCallback, TrackPartCallback, TrackPointListener {
        public final TrackSelectionListener client;
        public boolean finished;

        public TrackCreationCallback(final TrackSelectionListener client) {
            this.client = client;
        }

        @Override
        public void onTrackPointRange(final int trackId, final int resultCode) {
            // The finished flag makes a repeated end report a no-op.
            if (finished) {
                return;
            }
            finished = true;
            setRecording(false, -1);
            // Result codes 0 and 2 continue the chain. Any other code, such as 1, is reported at
            // once as TrackDetails built from trackId with that code.
            if (resultCode == 0 || resultCode == 2) {
                trackService.requestTrackPart(trackId, this);
            } else {
                drainQueue();
                if (client != null) {
                    client.onTrackSelected(new TrackDetails(trackId), resultCode);
                }
            }
        }

        @Override
        public void onTrackPoints(final int trackId, final int resultCode) {
            // A start report here throws AssertionError, so this object must only be given where
            // end reports are delivered.
            throw new AssertionError("This is a Recorded listener");
        }

        // TrackPartCallback interface
        @Override
        public void onTrackPart(final List<TrackDetails> segment, final int resultCode) {
            if (isHalted()) {
                return;
            }
            if (resultCode == 0) {
                final TrackDetails fetch = segment.get(0);
                // Needs at least one item in segment. The first item is renamed to its endTime as
                // a decimal string, for example endTime 1700 gives "1700". The queue is not
                // drained here; onTrackUpdate drains it when the rename answers.
                trackService.setTrackName(fetch, String.valueOf(fetch.endTime), this);
            } else {
                if (client != null) {
                    // A failed part fetch reports a track id of -1, because the id is not kept
                    // past onTrackPointRange.
                    client.onTrackSelected(new TrackDetails(-1), resultCode);
                }
                drainQueue();
            }
        }

        @Override
        public void onTrackUpdate(final Track target, final int resultCode) {
            if (isHalted()) {
                return;
            }
            // The queue is drained before the cache update and the client callback.
            drainQueue();
            // The cache keeps a new TrackDetails built from target; remove and then add replace
            // the equal stored entry.
            final TrackDetails item = new TrackDetails((TrackDetails)target);
            synchronized (tracksLock) {
                tracks.remove(item);
                tracks.add(item);
            }
            if (client != null) {
                client.onTrackSelected(item, resultCode);
            }
        }
    }

    /**
     * Loads track segments into the cache and drains the queue after each answer, unless the queue
     * is halted.
     */
    public final class TrackLoadListener implements
            TrackPartCallback, TrackPointListener {
        public final TrackPointListener client;
        public final boolean      replaceExisting;
        public int                trackId = -1;

        public TrackLoadListener(final boolean replaceExisting, final TrackPointListener client) {
            this.replaceExisting = replaceExisting;
            this.client = client;
        }

        // TrackPartCallback interface
        @Override
        public void onTrackPart(final List<TrackDetails> segment, final int previewSize) {
            // if the task is paused or queue was halted then all commands are
            // ignored, which means that the client won't get response.
            if (isHalted()) {
                return;
            }
            synchronized (tracksLock) {
                // In replace mode equal stored entries are removed and the new items added, and no
                // tags or client callbacks are applied.
                if (replaceExisting) {
                    tracks.removeAll(segment);
                    tracks.addAll(segment);
                } else {
                    for (final TrackDetails item : segment) {
                        // remove both fetches and deletes the pending tags, so they are applied
                        // only once.
                        final Map<String, String> pendingTags = trackTags.remove(item.id);
                        if (pendingTags != null) {
                            applyTrackTags(item, pendingTags);
                        }
                        tracks.remove(item);
                        tracks.add(item);
                        // The client is told only about the item whose id equals trackId. That
                        // field starts at -1, so no item matches unless it has been set.
                        if (this.client != null && (item.id == trackId)) {
                            client.onTrackUpdate(item, previewSize);
                        }
                    }
                }
            }
            drainQueue();
        }

        @Override
        public void onTrackUpdate(final Track item, final int previewSize) {
            // The cast comes before the halt check, so an item that is not a TrackDetails throws
            // even while the queue is halted.
            final TrackDetails track = (TrackDetails)item;

            if (isHalted()) {
                return;
            }
            synchronized (tracksLock) {
                tracks.remove(track);
                tracks.add(track);
            }
            if (client != null) {
                client.onTrackUpdate(item, previewSize);
            }
            drainQueue();
        }
    }

    /**
     * Reports the outcome of a recording start request.
     */
    public final class RecordingCallback implements TrackPointCallback {

        public final TrackIndexListener client;

        public RecordingCallback(final TrackIndexListener client) {
            this.client = client;
        }

        @Override
        public void onTrackPoints(final int trackId, final int resultCode) {
            // Result code 0 makes trackId the current recording. Any other code, for example 3,
            // clears the recording, and the client still gets 3.
            setRecording(resultCode == 0, trackId);
            // The queue is drained before the client is told the result.
            drainQueue();
            client.onIndex(resultCode);
        }

        @Override
        public void onTrackPointRange(final int resultCode, final int trackId) {
            // An end report here throws AssertionError; only start reports are handled.
            throw new AssertionError("This is a Recording listener");
        }
    }

    /**
     * Reports the outcome of removing one track, and always drains the queue afterwards unless it
     * is halted. client is called without a null check, so it must not be null.
     */
    public final class TrackRemovalCallback implements TrackRangeCallback {
        public final TrackStatusListener client;
        public final TrackDetails        track;

        public TrackRemovalCallback(final TrackDetails track, final TrackStatusListener client) {
            this.client = client;
            this.track = track;
        }

        @Override
        public void onTrackRange(final int firstId, final int resultCode) {
            if (isHalted()) {
                return;
            }

            TrackDetails item;
            synchronized (tracksLock) {
                item = findTrack(firstId);
                if (item != null) {
                    tracks.remove(item);
                }
            }

            // A cached match is removed and reported as a new TrackDetails with the service code.
            // Without a match, the track given at construction is reported with code 3, whatever
            // code the service sent.
            if (item != null) {
                client.onTrackStatus(new TrackDetails(item), resultCode);
            } else {
                client.onTrackStatus(track, 3);
            }
            drainQueue();
        }
    }

    @Override
    public String describeState() {
        // The tag that identifies this manager.
        return "TaskKit.Manager.TrackManager";
    }
}
