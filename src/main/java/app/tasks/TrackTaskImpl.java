/*
 * Implements TrackTask on top of TrackCallbacks and NavigationManager, both taken from the
 * coordinator in the task context. Each request method wraps the caller's listener in an inner
 * ListenerHolder and hands it to TrackCallbacks. When the service answers, the holder queues one
 * ListenerEvent per held listener through notifyListener, and each event removes its holder with
 * removeCallback before it calls the listener. Recording listeners go into statusListeners, and
 * entries for them and for the constructor's track listener are tracked in pendingTasks, which
 * execute runs after the base execute.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.TrackTask;

import app.core.ListenerSet;
import app.core.value.RoutePlanner;
import app.core.value.RouteTask;
import app.data.Maybe;
import app.route.manager.NavigationManager;
import app.route.manager.TrackCallbacks;
import app.map.events.MapManagerCoordinator;
import app.util.CompositeReleasable;

import java.util.List;

public class TrackTaskImpl extends BaseTask implements TrackTask {

    public static final int DEFAULT_FLAGS;
    /**
     * Recording listeners added through addRecordingListener; each addition also tracks a
     * TrackRemovalCallback in pendingTasks.
     */
    public final ListenerSet<RecordingListener> statusListeners = new ListenerSet<>();
    /**
     * Entries tracked here are acted on together when this task's execute calls
     * pendingTasks.execute.
     */
    public final CompositeReleasable pendingTasks = new CompositeReleasable();
    public final TrackCallbacks trackService;
    public final NavigationManager routeService;

    public TrackTaskImpl(TaskContext taskContext) {
        super(taskContext);
        // The registry is cast to MapManagerCoordinator, so a context with any other registry type
        // fails here with ClassCastException.
        MapManagerCoordinator instance = (MapManagerCoordinator) taskContext.taskRegistry;
        this.trackService = instance.getManager(TrackCallbacks.class);
        this.routeService = instance.getManager(NavigationManager.class);

        // Register the track listener
        TrackListenerAdapter listener = new TrackListenerAdapter(this);
        // The adapter is registered with the track service first and then paired with a
        // RouteTrackCallback in pendingTasks, which puts this registration among the entries
        // execute acts on.
        this.trackService.addTrackListener(listener);
        this.pendingTasks.track(new RouteTrackCallback(this, listener));
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.TrackTask";
    }

    /**
     * Nothing is started here, because the track listener is already registered in the
     * constructor.
     */
    @Override
    public void onStart() {
    }

    /**
     * Runs the base execute first, then every entry tracked in pendingTasks, which covers the
     * track listener and every recording listener added so far.
     */
    @Override
    public void execute() {
        super.execute();
        this.pendingTasks.execute();
    }

    @Override
    public RouteTask getCurrentTrack() {
        // Goes from the current route planner to its proposals, maps them with ListMapFunction,
        // keeps the result only if FilterPredicate accepts it, and unwraps the nested Maybe;
        // orNull returns null when the chain ends empty, for example when the filter rejects the
        // value.
        return (RouteTask) Maybe.of(this.routeService.getCurrentRoutePlanner())
                .map(RoutePlanner::getRouteProposals)
                .map(ListMapFunction.INSTANCE)
                .filter(FilterPredicate.INSTANCE)
                .map(found -> ((Maybe) found).get())
                .orNull();
    }

    @Override
    public void requestTracks(int count, TrackListListener trackListListener) {
        // The count is passed on unchanged, and the answer reaches trackListListener through a
        // TrackRouteListListener, so delivery is queued through notifyListener.
        this.trackService.setTrackListener(count, new TrackRouteListListener(trackListListener));
    }

    @Override
    public void selectTrack(String trackName, TrackSelectionListener listener) {
        // The track is opened by name, and the answer comes back through TrackCompletionListener
        // with the selected track and a status code.
        this.trackService.openTrack(trackName, new TrackCompletionListener(listener));
    }

    @Override
    public void addRecordingListener(RecordingListener listener) {
        this.statusListeners.addListener(listener);
        // The matching TrackRemovalCallback is tracked right away, so this listener is among the
        // entries execute acts on.
        this.pendingTasks.track(new TrackRemovalCallback(this, listener));
    }

    @Override
    public void requestTrackStatus(Track track, TrackStatusListener listener) {
        // The status request is served by the service's addTrackPoint, and the answer comes back
        // as onTrackStatus through a TrackEventListener.
        this.trackService.addTrackPoint(track, new TrackEventListener(listener));
    }

    @Override
    public void updateTrack(Track track, long interval, TrackPointListener listener) {
        // The interval goes to trackLocation as given; results come back as onTrackUpdate through
        // TrackDataListener.
        this.trackService.trackLocation(track, interval, new TrackDataListener(listener));
    }

    @Override
    public void renameTrack(Track track, String newName, TrackPointListener listener) {
        // Renaming uses startNamedTrack and shares TrackDataListener with updateTrack, so both
        // report through TrackPointListener.onTrackUpdate.
        this.trackService.startNamedTrack(track, newName, new TrackDataListener(listener));
    }

    @Override
    public boolean isTrackAvailable(int count, TrackIndexListener trackIndexListener) {
        // A request is made only when getTrackCount returns -1; any other value, including 0,
        // returns false at once and registers no listener.
        if (this.trackService.getTrackCount() != -1) {
            return false;
        }
        // A true result only means a request was issued; the index itself arrives later through
        // TrackIndexCallback.onIndex.
        this.trackService.setTrackRecording(count, new TrackIndexCallback(trackIndexListener));
        return true;
    }

    /**
     * Holds the caller's TrackSelectionListener; when the service reports a selection, it queues
     * one TrackCompletionTask per held listener, and an empty holder queues nothing.
     */
    public final class TrackCompletionListener extends ListenerHolder<TrackSelectionListener> implements TrackSelectionListener {

        public TrackCompletionListener(TrackSelectionListener trackSelectionListener) {
            super(trackSelectionListener);
        }

        @Override
        public void onTrackSelected(Track track, int status) {
            if (!this.listeners.isEmpty()) {
                for (TrackSelectionListener listener : this.listeners) {
                    TrackTaskImpl.this.notifyListener(new TrackCompletionTask(listener, this, track, status, this.listeners));
                }
            }
        }
    }

    /**
     * Follows the same pattern as TrackCompletionListener for track lists: each held listener gets
     * a TrackRouteListTask carrying the same list instance.
     */
    public final class TrackRouteListListener extends ListenerHolder<TrackListListener> implements TrackListListener {

        public TrackRouteListListener(TrackListListener trackListListener) {
            super(trackListListener);
        }

        @Override
        public void onTracks(List<Track> tracks) {
            if (!this.listeners.isEmpty()) {
                for (TrackListListener listener : this.listeners) {
                    TrackTaskImpl.this.notifyListener(new TrackRouteListTask(listener, this, tracks, this.listeners));
                }
            }
        }
    }

    /**
     * Shared by updateTrack and renameTrack; the status and track are queued as a TrackDataTask
     * for every held TrackPointListener.
     */
    public final class TrackDataListener extends ListenerHolder<TrackPointListener> implements TrackPointListener {

        public TrackDataListener(TrackPointListener trackPointListener) {
            super(trackPointListener);
        }

        @Override
        public void onTrackUpdate(Track track, int status) {
            if (!this.listeners.isEmpty()) {
                for (TrackPointListener listener : this.listeners) {
                    TrackTaskImpl.this.notifyListener(new TrackDataTask(listener, this, status, track, this.listeners));
                }
            }
        }
    }

    /**
     * Serves requestTrackStatus; each held listener gets its own TrackEventTask with the same
     * track and status.
     */
    public final class TrackEventListener extends ListenerHolder<TrackStatusListener> implements TrackStatusListener {

        public TrackEventListener(TrackStatusListener trackStatusListener) {
            super(trackStatusListener);
        }

        @Override
        public void onTrackStatus(Track track, int status) {
            if (!this.listeners.isEmpty()) {
                for (TrackStatusListener listener : this.listeners) {
                    TrackTaskImpl.this.notifyListener(new TrackEventTask(listener, this, status, track, this.listeners));
                }
            }
        }
    }

    /**
     * Serves isTrackAvailable; the reported index is queued as one TrackStatusTask per held
     * listener.
     */
    public final class TrackIndexCallback extends ListenerHolder<TrackIndexListener> implements TrackIndexListener {

        public TrackIndexCallback(TrackIndexListener trackIndexListener) {
            super(trackIndexListener);
        }

        @Override
        public void onIndex(int index) {
            if (!this.listeners.isEmpty()) {
                for (TrackIndexListener listener : this.listeners) {
                    TrackTaskImpl.this.notifyListener(new TrackStatusTask(listener, this, index, this.listeners));
                }
            }
        }
    }

    /**
     * Queued event for one TrackSelectionListener; subscription is the holder that created it,
     * kept so that execute can remove that holder.
     */
    public final class TrackCompletionTask extends ListenerSet.ListenerEvent<TrackSelectionListener> {

        public final Callback2 subscription;
        public final Track route;
        public final int index;

        public TrackCompletionTask(TrackSelectionListener trackSelectionListener, Callback2 subscription, Track track, int index, ListenerSet<TrackSelectionListener> set) {
            super(set, trackSelectionListener);
            this.subscription = subscription;
            this.route = track;
            this.index = index;
        }

        @Override
        public void execute() {
            // The callback is removed before delivery, so a item that issues a new request
            // from inside the callback gets a fresh subscription.
            TrackTaskImpl.this.removeCallback(this.subscription);
            ((TrackSelectionListener) this.item).onTrackSelected(this.route, this.index);
        }
    }

    /**
     * Works like TrackCompletionTask, but delivers the track list exactly as it was received, with
     * the same list reference.
     */
    public final class TrackRouteListTask extends ListenerSet.ListenerEvent<TrackListListener> {

        public final Callback2 subscription;
        public final List<Track> routes;

        public TrackRouteListTask(TrackListListener trackListListener, Callback2 subscription, List<Track> list, ListenerSet<TrackListListener> set) {
            super(set, trackListListener);
            this.subscription = subscription;
            this.routes = list;
        }

        @Override
        public void execute() {
            // Uses the same remove-then-deliver order as TrackCompletionTask.
            TrackTaskImpl.this.removeCallback(this.subscription);
            ((TrackListListener) this.item).onTracks(this.routes);
        }
    }

    /**
     * The field named sequence holds the status code from onTrackUpdate and is passed back as the
     * second argument.
     */
    public final class TrackDataTask extends ListenerSet.ListenerEvent<TrackPointListener> {

        public final Callback2 subscription;
        public final int sequence;
        public final Track route;

        public TrackDataTask(TrackPointListener trackPointListener, Callback2 subscription, int i, Track track, ListenerSet<TrackPointListener> set) {
            super(set, trackPointListener);
            this.subscription = subscription;
            this.sequence = i;
            this.route = track;
        }

        @Override
        public void execute() {
            TrackTaskImpl.this.removeCallback(this.subscription);
            ((TrackPointListener) this.item).onTrackUpdate(this.route, this.sequence);
        }
    }

    /**
     * Mirrors TrackDataTask for TrackStatusListener; sequence again carries the status code.
     */
    public final class TrackEventTask extends ListenerSet.ListenerEvent<TrackStatusListener> {

        public final Callback2 subscription;
        public final int sequence;
        public final Track route;

        public TrackEventTask(TrackStatusListener trackStatusListener, Callback2 subscription, int i, Track track, ListenerSet<TrackStatusListener> set) {
            super(set, trackStatusListener);
            this.subscription = subscription;
            this.sequence = i;
            this.route = track;
        }

        @Override
        public void execute() {
            TrackTaskImpl.this.removeCallback(this.subscription);
            ((TrackStatusListener) this.item).onTrackStatus(this.route, this.sequence);
        }
    }

    /**
     * Carries the index reported to TrackIndexCallback; the field is named status but holds that
     * index.
     */
    public final class TrackStatusTask extends ListenerSet.ListenerEvent<TrackIndexListener> {

        public final Callback2 subscription;
        public final int status;

        public TrackStatusTask(TrackIndexListener trackIndexListener, Callback2 subscription, int i, ListenerSet<TrackIndexListener> set) {
            super(set, trackIndexListener);
            this.subscription = subscription;
            this.status = i;
        }

        @Override
        public void execute() {
            TrackTaskImpl.this.removeCallback(this.subscription);
            ((TrackIndexListener) this.item).onIndex(this.status);
        }
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
