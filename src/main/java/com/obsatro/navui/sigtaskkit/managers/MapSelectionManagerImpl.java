/*
 * Keeps the list of selectable maps and the one active map, doing selection refreshes and
 * activations as cancellable tasks on the queue inherited from TaskKitManagerQueueBase.
 * addSelectionCallback must run first: it resolves the dependencies, registers an
 * ActivationRequest for session changes, creates three MapDataCallback caches and fills them. A
 * session change enqueues a MapSelectionRequest that rebuilds selectedMaps. When nothing is active
 * and exactly one map is listed, a MapActivationTask cancels any active route plan and then asks
 * the session manager for that map. selectionTask and activationTask each hold at most one pending
 * task, and a task clears its own field and calls drainQueue when it finishes.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.core.TaskContext.MapState;
import app.map.selection.MapSelectionItem;
import app.map.update.NamedTree;
import app.core.value.RouteRequest;
import app.tasks.MapDetails;
import app.tasks.TaskContext;
import app.task.listener.RouteSearchListener;
import app.task.listener.SessionListener;
import app.route.manager.IdleChecker;
import app.route.manager.MapSelectionController;
import app.route.manager.NavigationManager;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteSettingsView;
import app.route.manager.RoutingComponent;
import app.nav.client.tasks.settings.SettingKey;
import app.util.DebugFlags;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class MapSelectionManagerImpl extends TaskKitManagerQueueBase implements SessionListener.SessionCallbackExtension,
        MapSelectionController, RouteSettingsView.LocaleListener {
    /**
     * run() calls onCancelled if cancelled was set before the task ran, and otherwise marks it
     * running and calls onRun. Subclasses end their work through finish(), which clears running
     * and calls onFinished; until then the task counts as running.
     */
    public abstract static class CancellableTask implements Runnable {
        /**
         * Set from outside, by onStop or onSessionChanged, with no lock; it is only read when the
         * task runs and inside later callbacks.
         */
        public boolean cancelled;
        public boolean running;

        public abstract void onCancelled();
        public abstract void onFinished();
        public abstract void onRun();

        public void finish() {
            running = false;
            onFinished();
        }

        @Override
        public void run() {
            if (cancelled) {
                onCancelled();
            } else {
                running = true;
                onRun();
            }
        }
    }

    /**
     * With a null desiredMap, onRun hands the request to the session manager, and the request
     * stays running until completeSelection is called. With a map, it completes at once with a
     * one-element list.
     */
    public final class MapSelectionRequest extends CancellableTask implements SessionListener.SessionObserver {
        public final SelectionOwner requester;
        public final MapSelectionItem desiredMap;
        /**
         * Set when a refresh arrives while this request is running, so that completeSelection runs
         * the request again instead of publishing a list that is now out of date.
         */
        public boolean done;

        public MapSelectionRequest(SelectionOwner requester, MapSelectionItem desiredMap) {
            super();
            this.requester = requester;
            this.desiredMap = desiredMap;
        }

        @Override
        public void onCancelled() {
            finish();
        }

        @Override
        public void onRun() {
            boolean infoEnabled = DebugFlags.INFO;
            if (desiredMap == null) {
                mapManager.setSessionCallback(this);
            } else {
                completeSelection(Collections.singletonList(desiredMap));
            }
        }

        @Override
        public void onFinished() {
            // Clearing the field lets startSelection or ActivationRequest create a new request;
            // drainQueue then starts the next queued task.
            selectionTask = null;
            done = false;
            drainQueue();
        }

        // callback from the session manager with the available maps; completes the request
        public void completeSelection(List<MapSelectionItem> selectedMaps) {
            // check if we're cancelled, or if we should run over
            if (cancelled) {
                finish();
            } else if (done) {
                // Rerun path: running is reset so run() goes through onRun again, and with a null
                // desiredMap this hands the request back to the session manager.
                running = false;
                done = false;
                run();
            } else {
                // The field is cleared before publishing, so a session change that comes in from
                // here on enqueues a fresh request instead of setting done on this one.
                selectionTask = null;
                MapSelectionManagerImpl.this.selectedMaps.clear();

                // copy in the selected maps
                for (MapSelectionItem map : selectedMaps) {
                    if (!MapSelectionManagerImpl.this.selectedMaps.contains(map)) {
                        MapSelectionManagerImpl.this.selectedMaps.add(map);
                    }
                }

                final SelectionOwner owner = requester;
                if (owner != null) {
                    // In this file only ActivationRequest creates requests with a non-null owner
                    // (startSelection passes null), so the cast holds for requests created here.
                    final ActivationRequest req = (ActivationRequest) owner;
                    // After this removal, later session changes reach the manager's own
                    // onSessionChanged through the listener that applyMap attaches.
                    mapManager.removeSessionListener(req);
                    if (!req.cancelled) {
                        // Example: no active map and the list [A] gives a MapActivationTask for A
                        // with no route handle. Any other case reports the current selection
                        // through applyMap.
                        if (MapSelectionManagerImpl.this.getSelectedItem() == null && MapSelectionManagerImpl.this.selectedMaps.size() == 1) {
                            // try to activate the map automatically
                            final MapDetails mapDetails = (MapDetails) MapSelectionManagerImpl.this.selectedMaps.get(0);
                            MapSelectionManagerImpl.this.activationTask = new MapActivationTask(mapDetails, null, req);
                            MapSelectionManagerImpl.this.enqueue(MapSelectionManagerImpl.this.activationTask);
                        } else {
                            req.applyMap();
                        }
                    }
                } else {
                    // Requests without an owner come from startSelection, so the refreshed list
                    // goes to every selection listener; a single listed map is also auto-selected
                    // there.
                    notifySelectionState(MapSelectionTask.SelectionListener.SelectionState.COMPLETE);
                }

                drainQueue();
            }
        }
    }

    /**
     * Makes a map active. If routeHandle names an active plan, the task cancels the plan and waits
     * for the INVALID phase, then asks the session manager for the map. onSessionChanged receives
     * the result, updates currentMap and informs either the requester or all selection listeners.
     */
    public final class MapActivationTask extends CancellableTask implements SessionListener.SessionCallback, NavigationManager.PlanStateListener {
        public final ActivationRequest requester;
        /**
         * Not final, because setSelectedItem may retarget a task that is queued but not yet
         * running.
         */
        public MapDetails desiredMap;
        public final RouteRequest routeHandle;

        public MapActivationTask(MapDetails desiredMap, RouteRequest handle, ActivationRequest requester) {
            super();
            this.desiredMap = desiredMap;
            routeHandle = handle;
            this.requester = requester;
        }

        @Override
        public void onCancelled() {
            finish();
        }

        @Override
        public void finish() {
            // Only a task that ran can have passed itself to the session manager, so a task
            // cancelled while still queued skips the removal.
            if (running) {
                mapManager.removeSessionListener(this);
            }
            super.finish();
        }

        @Override
        public void onFinished() {
            activationTask = null;
            drainQueue();
        }

        @Override
        public void onRun() {
            // With activation disabled, the task ends at once and mapState stays as it is.
            if (kernel.options.contains(TaskContext.TaskOption.DISABLE_MAP_ACTIVATION)) {
                finish();
                return;
            }

            // REQUESTED_NO_MAP is used for tasks without a requester (those from setSelectedItem),
            // and AUTO_MAP_SWITCH for tasks started by a MapSelectionRequest.
            if (MapSelectionManagerImpl.this.getSelectedItem() == null) {
                mapState = MapState.NO_MAP;
            } else {
                mapState = requester == null ? MapState.REQUESTED_NO_MAP : MapState.AUTO_MAP_SWITCH;
            }
            // kill the active route if needed
            if (routeHandle != null && routeManager.isRequestActive(routeHandle)) {
                routeManager.addPlanStateListenerFor(routeHandle, this);
                if (DebugFlags.INFO) {
                    logState("KILL_ACTIVE_ROUTE");
                    String name = routeHandle.getProfileName();
                }
                routeManager.cancelPlanningSession();
            } else {
                requestMapActivation();
            }
        }

        @Override
        public void onPlanStateChanged(RouteRequest request, NavigationManager.PlanPhase phase) {
            if (DebugFlags.INFO) {
                String message = "onStateChange(" + phase + ")";
            }
            // Cancelled while waiting for the route to end: the task finishes without requesting
            // the map.
            if (cancelled) {
                boolean verbose = DebugFlags.VERBOSE;
                finish();
            } else if (phase == NavigationManager.PlanPhase.INVALID) {
                requestMapActivation();
            }
        }

        public final void requestMapActivation() {
            // indexOf uses equals, and the session is requested for the list's own element rather
            // than for desiredMap.
            final int index = MapSelectionManagerImpl.this.selectedMaps.indexOf(desiredMap);
            if (index < 0) {
                // the map is no longer in the selection
                mapState = MapState.NO_MAP;
                finish();
                return;
            }
            // Listeners are told that the current map is gone before the switch starts.
            if (getSelectedItem() != null) {
                notifyListenersOfMap(null);
            }
            if (DebugFlags.INFO) {
                logState("START");
                String name = desiredMap.name;
            }
            MapSelectionManagerImpl.this.mapManager.requestSession(MapSelectionManagerImpl.this.selectedMaps.get(index), this);
        }

        public final void logState(String tag) {
            if (mapState != MapState.NO_MAP) {
                MapState state = mapState;
            }
        }

        @Override
        public void onSessionChanged(MapSelectionItem activeMap) {
            // A null map means no map is ready or the switch failed.
            final boolean noMap = (activeMap == null);
            if (DebugFlags.INFO) {
                new StringBuilder("onActiveMap(").append(noMap ? "null" : (Object) Integer.valueOf(((MapDetails) activeMap).handle))
                        .append(")").toString();
            }

            if (noMap) {    // no map ready (or switching failed)
                if (DebugFlags.INFO) {
                    logState("FAIL");
                }
                mapState = MapState.NO_MAP;
                // Clears currentMap and also tells mapSelectionService that there is no map.
                setActiveMap(null);

                if (requester != null) {
                    // notify the UI that the map switch failed
                    requester.applyMap();
                } else {
                    notifyListenersOfMap(null);
                }
                finish();
            } else {
                final MapSelectionItem currentMap = getSelectedItem();

                // The requested map is already the active one, so the map is not changed; the
                // listeners are told about it again.
                if (currentMap != null && currentMap.equals(activeMap)) {
                    mapState = MapState.NO_MAP;
                    if (!cancelled) {
                        if (requester != null) {
                            requester.applyMap();
                        } else {
                            notifyListenersOfMap(activeMap);
                        }
                    }
                    finish();
                    return;
                }

                // A map that differs from desiredMap is still accepted below; the mismatch only
                // affects debug output.
                if (desiredMap.equals(activeMap)) {
                    if (DebugFlags.INFO) {
                        logState("SUCCESS");
                    }
                } else {
                    if (DebugFlags.INFO) {
                        logState("SUCCESS??");
                    }
                    if (DebugFlags.DEBUG) {
                        new StringBuilder("maps don't match: desired=").append(desiredMap).append(" : got=").append(activeMap).toString();
                    }
                }

                // activate the result
                mapState = MapState.NO_MAP;
                setActiveMap(activeMap);
                if (!cancelled) {
                    if (requester != null) {
                        requester.applyMap();
                    } else {
                        notifyListenersOfMap(activeMap);
                    }
                }
                // Refreshes the cached map data, because the cached results belonged to the
                // previous map.
                confirmSelection();
                finish();
            }
        }
    }

    /**
     * Marker type with no members; ActivationRequest is the type that implements it in this file.
     */
    public interface SelectionOwner {
    }

    /**
     * Created by addSelectionCallback as a session listener. Each session change records the
     * active map and enqueues a MapSelectionRequest, or marks the running one for a rerun.
     * applyMap reports the current map to selectionTaskRef and hands session listening over to
     * owner.
     */
    public final class ActivationRequest implements SelectionOwner, SessionListener.SessionCallback {
        public boolean cancelled;
        public final SessionListener.SessionCallbackExtension owner;
        public final MapSelectionTask.SelectionListener selectionTaskRef;

        public ActivationRequest(SessionListener.SessionCallbackExtension owner, MapSelectionTask.SelectionListener selectionTaskRef) {
            this.owner = owner;
            this.selectionTaskRef = selectionTaskRef;
        }

        public void applyMap() {
            // getSelectedItem may be null, for example after a failed activation, so the listener
            // then receives null.
            selectionTaskRef.onSelected(getSelectedItem());
            // owner is the manager itself, so from then on the manager's onSessionChanged handles
            // session changes.
            mapManager.attachSessionListener(this.owner);
        }

        @Override
        public void onSessionChanged(MapSelectionItem activeMap) {
            // Set by onStop; once set, this listener ignores all further session changes.
            if (cancelled) {
                return;
            }

            setActiveMap(activeMap);
            // refresh the available maps
            if (selectionTask == null) {
                // A non-null activeMap makes the request complete with [activeMap]; a null one
                // makes it ask the session manager for the list.
                selectionTask = new MapSelectionRequest(this, activeMap);
                enqueue(selectionTask);
            } else if (selectionTask.running) {
                // if the request is still running, the task
                // will automatically re-fetch the new maps
                selectionTask.done = true;
            }
        }

    }

    /**
     * Declares the interface this manager provides and the managers and internals it needs;
     * addSelectionCallback resolves them through this descriptor.
     */
    public static final RouteManagerBase.ManagerRegistration MANAGER_DESCRIPTOR;

    /**
     * Caches the latest map data for one RouteSearchType. resultReady separates "no answer yet" from an
     * answer that is null.
     */
    public final class MapDataCallback implements ProposalListener {
        public final RouteSearchListener.RouteSearchType mapKey;
        public final Object resultLock = new Object();
        public List<NamedTree> result;
        public boolean resultReady;

        public MapDataCallback(RouteSearchListener.RouteSearchType mapKey) {
            this.mapKey = mapKey;
        }

        /**
         * The result is stored under resultLock, but availability listeners are called outside the
         * lock, each with mapKey and the same list.
         */
        @Override
        public void onItemsChanged(List<NamedTree> registeredMaps) {
            synchronized (resultLock) {
                result = registeredMaps;
                resultReady = true;
            }

            for (final RouteSelectionListener selectionListener : availabilityListeners) {
                selectionListener.onSelected(mapKey, registeredMaps);
            }
        }
    }

    /**
     * Guarded by mapLock; read it through getSelectedItem and write it through setActiveMap.
     */
    public MapSelectionItem currentMap;
    public final Object mapLock;
    public final Set<RouteSelectionListener> availabilityListeners;
    /**
     * Kept so that onStop can mark the request cancelled.
     */
    public ActivationRequest pendingRequest;
    /**
     * Cast to IdleChecker in onSessionChanged; null counts as idle, which allows auto-activation.
     */
    public SelectionMarker mapAvailabilityInfo;
    /**
     * Insertion order is kept, so confirmSelection refreshes the types in the order
     * addSelectionCallback added them.
     */
    public final Map<RouteSearchListener.RouteSearchType, MapDataCallback> pendingResults;
    /**
     * Makes clearSelection start the first selection only once.
     */
    public boolean started;
    /**
     * Copy-on-write, so listeners and loops iterate over a snapshot while tasks rebuild the list.
     */
    public final List<MapSelectionItem> selectedMaps = new CopyOnWriteArrayList();
    public SessionListener mapManager;
    public NavigationManager routeManager;
    /**
     * Volatile, because getSelectedMap reads it without taking a lock.
     */
    public volatile MapState mapState = MapState.NO_MAP;
    public MapSelectionRequest selectionTask;
    public MapActivationTask activationTask;
    public RouteSearchListener mapSourceProvider;
    public final Set<MapSelectionTask.SelectionListener> selectionListeners;
    /**
     * Starts as COMPLETE; startSelection sets it to PENDING.
     */
    public MapSelectionTask.SelectionListener.SelectionState selectionState;
    public RouteSettingsView mapSelectionService;

    static {
        MANAGER_DESCRIPTOR = new RouteManagerBase.ManagerRegistration(MapSelectionController.class, MapSelectionManagerImpl.class);
        MANAGER_DESCRIPTOR.managerDependencies.add(RouteSettingsView.class);
        MANAGER_DESCRIPTOR.managerDependencies.add(NavigationManager.class);
        MANAGER_DESCRIPTOR.internalDependencies.add(SessionListener.class);
    }

    /**
     * Dependencies are not resolved here; setActiveMap dereferences mapSelectionService, which
     * stays null until addSelectionCallback runs.
     */
    public MapSelectionManagerImpl(TaskContext kernel, RoutingComponent.ComponentStateListener componentListener) {
        super(kernel, componentListener);
        this.selectionState = MapSelectionTask.SelectionListener.SelectionState.COMPLETE;
        this.mapLock = new Object();
        this.selectionListeners = new CopyOnWriteArraySet();
        this.availabilityListeners = new CopyOnWriteArraySet();
        this.pendingResults = Collections.synchronizedMap(new LinkedHashMap());
    }

    @Override
    public void onStart() {
        onActivate();
    }

    @Override
    public void onInitialize() {
        onActivate();
    }

    /**
     * Each pending task is marked cancelled and its field cleared; a task that runs later calls
     * onCancelled, and a waiting task finishes at its next callback.
     */
    @Override
    public void onStop() {
        // cancel pending tasks
        ActivationRequest request = pendingRequest;
        if (request != null) {
            request.cancelled = true;
            pendingRequest = null;
        }
        CancellableTask selection = selectionTask;
        if (selection != null) {
            selection.cancelled = true;
            selectionTask = null;
        }
        CancellableTask activation = activationTask;
        if (activation != null) {
            activation.cancelled = true;
            activationTask = null;
        }

        // stop the queue
        halt();

        onShutdownComplete();
        RouteSettingsView routeSettingsService = mapSelectionService;
        if (routeSettingsService != null) {
            routeSettingsService.removeLocaleListener(this);
        }
    }

    @Override
    public MapSelectionItem getSelectedItem() {
        synchronized (this.mapLock) {
            return this.currentMap;
        }
    }

    @Override
    public MapState getSelectedMap() {
        return this.mapState;
    }

    /**
     * Stored for onSessionChanged, which checks it before auto-activating a single map.
     */
    @Override
    public void notifySelection(SelectionMarker validMap) {
        this.mapAvailabilityInfo = validMap;
    }

    /**
     * A new listener is given the current map at once, if there is one, so it does not wait for
     * the next change.
     */
    @Override
    public void registerCallback(MapSelectionTask.SelectionListener selectionListener) {
        this.selectionListeners.add(selectionListener);
        MapSelectionItem activeMap = getSelectedItem();
        if (activeMap != null) {
            selectionListener.onSelected(activeMap);
        }
    }

    @Override
    public void unregisterCallback(MapSelectionTask.SelectionListener selectionListener) {
        this.selectionListeners.remove(selectionListener);
    }

    @Override
    public MapSelectionTask.SelectionListener.SelectionState getSelectionState() {
        return this.selectionState;
    }

    /**
     * Non-null maps must be MapDetails, because the copy uses the MapDetails copy constructor.
     */
    public final void notifyListenersOfMap(MapSelectionItem mapInstance) {
        if (!this.selectionListeners.isEmpty()) {
            for (MapSelectionTask.SelectionListener listener : this.selectionListeners) {
                // each listener gets its own copy of the map
                listener.onSelected(mapInstance != null ? new MapDetails((MapDetails) mapInstance) : null);
            }
        }
    }

    @Override
    public void removeSelectionListener(RouteSelectionListener listener) {
        this.availabilityListeners.remove(listener);
    }

    @Override
    public void addSelectionListener(RouteSelectionListener listener) {
        this.availabilityListeners.add(listener);
    }

    @Override
    public void onPause() {
    }

    /**
     * With no activation task, a new one is created with the current route request, so an active
     * plan is cancelled first. A queued task is retargeted and un-cancelled. While a task is
     * running, the call is ignored.
     */
    @Override
    public void setSelectedItem(MapSelectionItem value) {
        if (this.activationTask == null) {
            this.activationTask = new MapActivationTask((MapDetails) value, this.routeManager.getCurrentRequest(), null);
            enqueue(this.activationTask);
        } else if (!this.activationTask.running) {
            this.activationTask.desiredMap = (MapDetails) value;
            this.activationTask.cancelled = false;
        }
    }

    /**
     * Each cache is reset to "no answer yet" before re-requesting. If there is no provider or no
     * active map, requestMapData does nothing, so resultReady stays false and selectMap skips the
     * cache.
     */
    @Override
    public void confirmSelection() {
        // refresh the results; the callback will notify the listeners
        for (MapDataCallback callback : this.pendingResults.values()) {
            synchronized (callback.resultLock) {
                synchronized (callback.resultLock) {
                    callback.resultReady = false;
                    callback.result = null;
                }
                requestMapData(callback.mapKey, callback);
            }
        }
    }

    @Override
    public synchronized List<MapSelectionItem> getSelectedItems() {
        return Collections.unmodifiableList(this.selectedMaps);
    }

    /**
     * A ready non-null cached result answers the callback synchronously. Otherwise the caller's
     * callback is attached to the provider directly, which bypasses the cache and needs an active
     * map. A ready but null result also takes this path.
     */
    @Override
    public void selectMap(RouteSearchListener.RouteSearchType mapKey, ProposalListener callback) {
        MapDataCallback pendingResult = this.pendingResults.get(mapKey);
        List readyResult = null;

        if (pendingResult != null) {
            synchronized (pendingResult.resultLock) {
                if (pendingResult.resultReady) {
                    readyResult = pendingResult.result;
                }
            }
        }
        if (readyResult != null) {
            callback.onItemsChanged(readyResult);
        } else if (this.mapSourceProvider != null && getSelectedItem() != null) {
            this.mapSourceProvider.attachRouteListener(mapKey, callback);
        }
    }

    /**
     * The write happens under mapLock and the service is notified outside it.
     */
    public void setActiveMap(MapSelectionItem activeMap) {
        synchronized (this.mapLock) {
            this.currentMap = activeMap;
        }
        this.mapSelectionService.onVehicleProfileChanged(activeMap);
    }

    /**
     * Only the first call does anything: it starts a selection that clears the list and reports
     * PENDING.
     */
    @Override
    public void clearSelection() {
        if (!this.started) {
            startSelection(true);
            this.started = true;
        }
    }

    public final void requestMapData(RouteSearchListener.RouteSearchType mapKey, ProposalListener callback) {
        if (this.mapSourceProvider != null && getSelectedItem() != null) {
            this.mapSourceProvider.attachRouteListener(mapKey, callback);
        }
    }

    /**
     * Reached after applyMap has attached the manager. A null session with exactly one listed map
     * and an idle or unknown availability auto-selects that map. A non-null session cancels a
     * queued activation of the same map, and an unchanged map only refreshes the data.
     */
    @Override
    public void onSessionChanged(MapSelectionItem activeMap) {
        synchronized (this) {
            MapDetails newMap;
            if (activeMap == null) {
                newMap = null;
            } else {
                newMap = (MapDetails) activeMap;
            }
            // A null session with zero or several maps, or with a busy availability marker, falls
            // through to clearing the active map and notifying listeners with null.
            if (newMap == null) {
                if (this.selectedMaps.size() == 1) {
                    SelectionMarker availability = this.mapAvailabilityInfo;
                    if (availability == null || ((IdleChecker) availability).isIdle()) {
                        if (DebugFlags.VERBOSE) {
                            SelectionMarker info = this.mapAvailabilityInfo;
                            new StringBuilder("Activating map. mMapAvailabilityInfo = ")
                                    .append(info == null ? "null" : (Object) ((IdleChecker) info).isIdle()).toString();
                        }
                        // no active map: auto-select the only item on the map list
                        setActiveMap(null);
                        this.mapState = MapState.AUTO_MAP_SWITCH;
                        notifyListenersOfMap(null);
                        // Queues a MapActivationTask for the single map, tied to the current route
                        // request.
                        setSelectedItem(this.selectedMaps.get(0));
                        confirmSelection();
                        return;
                    }
                }
            } else {
                // cancel a pending activation of the same map
                if (this.activationTask != null && !this.activationTask.running && this.activationTask.desiredMap.equals(activeMap)) {
                    this.activationTask.cancelled = true;
                }
                MapSelectionItem currentMap = getSelectedItem();
                if (newMap.equals(currentMap)) {
                    // we already have this map
                    confirmSelection();
                    return;
                }
                // listeners no longer have the current map selected
                if (currentMap != null) {
                    notifyListenersOfMap(null);
                }
            }
            setActiveMap(newMap);
            confirmSelection();
            notifyListenersOfMap(activeMap);
        }
    }

    /**
     * Marks the selection PENDING. With updateState set, the list is emptied and listeners see the
     * empty list first. A running request is marked for a rerun; a queued one will fetch the list
     * anyway.
     */
    public final void startSelection(boolean updateState) {
        this.selectionState = MapSelectionTask.SelectionListener.SelectionState.PENDING;
        if (this.selectionTask == null) {
            if (updateState) {
                this.selectedMaps.clear();
                notifySelectionState(this.selectionState);
            }
            this.selectionTask = new MapSelectionRequest(null, null);
            enqueue(this.selectionTask);
        } else if (this.selectionTask.running) {
            this.selectionTask.done = true;
        }
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.MapSelectionManager";
    }

    /**
     * Map data is always refreshed; a non-null locale also refetches the map list without clearing
     * it first.
     */
    @Override
    public void onLocaleChanged(SettingKey.LocaleSetting langSetting) {
        confirmSelection();
        if (langSetting != null) {
            startSelection(false);
        }
    }

    public final void notifySelectionState(MapSelectionTask.SelectionListener.SelectionState state) {
        MapSelectionItem currentMap = getSelectedItem();
        // Example: a COMPLETE state, no active map and the list [A] queue the activation of A
        // before listeners are told.
        if (state == MapSelectionTask.SelectionListener.SelectionState.COMPLETE && currentMap == null && this.selectedMaps.size() == 1) {
            // select the one item by default
            setSelectedItem(this.selectedMaps.get(0));
        }
        // An unmodifiable view, not a copy, so listeners see later changes to selectedMaps.
        List<MapSelectionItem> maps = Collections.unmodifiableList(this.selectedMaps);
        if (!this.selectionListeners.isEmpty()) {
            for (MapSelectionTask.SelectionListener listener : this.selectionListeners) {
                listener.onSelectionUpdated(maps, state);
            }
        }
    }

    /**
     * Must run before the rest of the manager is used: it resolves the dependencies, adopts the
     * session manager's current session as the active map, and registers the ActivationRequest and
     * the locale listener.
     */
    @Override
    public void addSelectionCallback(MapSelectionTask.SelectionListener listener) {
        this.mapSelectionService = MapSelectionManagerImpl.MANAGER_DESCRIPTOR.getManager(this.kernel, RouteSettingsView.class);
        this.routeManager = MapSelectionManagerImpl.MANAGER_DESCRIPTOR.getManager(this.kernel, NavigationManager.class);
        this.mapManager = MapSelectionManagerImpl.MANAGER_DESCRIPTOR.getInternal(this.kernel, SessionListener.class);
        this.mapSourceProvider = this.kernel.taskInterface.getTask(RouteSearchListener.class);

        // get the currently selected item
        setActiveMap(this.mapManager.getSession());

        // add the map listener for the activation task
        ActivationRequest request = new ActivationRequest(this, listener);
        this.pendingRequest = request;
        this.mapManager.addSessionListener(request);
        this.mapSelectionService.addLocaleListener(this);
        RouteSearchListener.RouteSearchType[] keys = RouteSearchListener.RouteSearchType.values();
        // Caches are created for the first three RouteSearchType constants in declaration order,
        // so the enum needs at least three constants.
        for (int i = 0; i < 3; i++) {
            RouteSearchListener.RouteSearchType key = keys[i];
            pendingResults.put(key, new MapDataCallback(key));
        }
        // Fills the new caches; without an active map the requests do nothing until a map becomes
        // active.
        confirmSelection();
    }
}
